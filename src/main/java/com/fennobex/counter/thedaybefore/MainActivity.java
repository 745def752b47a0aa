/*
 * Shows the number of days until next 1 January with that day's weekday, above a list of dated
 * events read from EventStore. Pinned events go to the front of the list and events dated before
 * today are dropped. Each refresh also starts EventNotifyService with the new-year count, as a
 * foreground service on Android O and later. When the activity returns from another screen,
 * onRestart reads static flags set elsewhere: it either applies an added or edited event from
 * EventCache or deletes the item at position, which item clicks record through setPosition. The
 * class also holds self-contained routines for integer division without the division operator,
 * in-place array compaction, bracket matching and digit-to-letter combinations, which work only on
 * their arguments and the letterMap and combinations fields.
 */
package com.fennobex.counter.thedaybefore;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.day.befor.before.DateEventAdapter;
import com.day.befor.before.DayCalculator;
import com.day.befor.before.DigitLetterMap;
import com.day.befor.before.EventCache;
import com.day.befor.before.EventStore;
import com.day.befor.before.ExitInsertAd;
import com.day.befor.before.ExitInsertListener;
import com.day.befor.before.MainItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Main screen: a countdown to the next 1 January plus the list of events. The static flags
 * eventSaved and eventDeleted are set outside this class and are applied once in onRestart.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * True means the next back press shows the exit ad instead of finishing; onNewIntent sets it
     * back to true.
     */
    public boolean showExitPrompt = true;

    @BindView(R.id.main_countdown)
    public TextView mainCountdown;
    @BindView(R.id.main_aim_y_m_d)
    public TextView mainAimYMD;
    @BindView(R.id.main_till_rv)
    public RecyclerView mainTillRv;
    /**
     * Built by setupAdapter over the static dateList; onRestart rebuilds it first if it is still
     * null.
     */
    public DateEventAdapter adapter;

    /**
     * Index of the last clicked item, written through setPosition and read by onRestart for edits
     * and deletes.
     */
    public int position;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because updateNewYearCountdown writes into the bound
        // TextViews.
        refreshDateList();
        setupViews();
    }
    /**
     * Static, so every instance of this activity shares one list; loadDateList clears it before
     * filling it.
     */
    public static ArrayList<DateEvent>dateList = new ArrayList<>();
    private void loadDateList() {
        // Clearing first keeps repeated refreshes from adding the same events twice.
        dateList.clear();
        for (DateEvent dateEvent:EventStore.getInstance().getEvents()
             ) {
            Log.e("tag","初始化集合:"+dateEvent.getEventName());
            // isTop returns a String, so pinning is decided by text equality with "true". Each
            // pinned event is inserted at index 0, so pinned events end up in reverse store order:
            // store order A(pinned), B, C(pinned) gives C, A, B.
            if (dateEvent.isTop().equals("true")){
                Log.e("tag","ldjfdfjl:"+dateEvent.getCountDown());
                //置顶显示
                dateList.add(0,dateEvent);
            }else {
                dateList.add(dateEvent);
            }

        }

    }

    private void refreshDateList() {
        // Order matters: countdown first, then the list is reloaded, filtered by date and finally
        // handed to a new adapter.
        updateNewYearCountdown();
        loadDateList();
        if (dateList!=null){
            Iterator<DateEvent>iterator = dateList.iterator();
            while (iterator.hasNext()){
                DateEvent next = iterator.next();
                Log.e("tag","查看日期:"+next.getYear()+";"+next.getMonth()+":"+next.getDate());
                // isSuccess returns false only for a date earlier than today.
                if (!isSuccess(next.getYear(),next.getMonth(),next.getDate())){
                    Log.e("tag","日期不合法");
                    // Removing through the iterator lets entries be dropped while the loop runs
                    // without a ConcurrentModificationException.
                    iterator.remove();
                }
            }
            Log.e("tag","是否初始化适配器:");
            setupAdapter();
        }
    }

    private void setupViews() {

    }
    private void setupAdapter() {
        // A new layout manager and adapter are made on every call, and item clicks go to a
        // MainItemClickListener holding this activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mainTillRv.setLayoutManager(layoutManager);
        adapter =new DateEventAdapter(dateList,this);
        mainTillRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MainItemClickListener(this));
    }


    /**
     * Set by other screens and read once, then cleared, in onRestart.
     */
    public static boolean eventSaved = false;
    public static boolean eventDeleted = false;
    /**
     * Applies whatever happened in another screen on return. When eventSaved is true, an added or
     * edited event waits in EventCache. When eventDeleted is true, the item at position is
     * deleted. Both flags are cleared at the end, so one result is applied once.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        Log.e("tag","eventSaved:"+eventSaved);
        if (eventSaved){
            // When eventSaved is true, EventCache must hold an event, because match is dereferenced
            // below without a check.
            DateEvent match = (DateEvent) EventCache.read(this);
            // The event travels inside a Bundle under "event", and isEvent is true. The new-year
            // intent in updateNewYearCountdown sends isEvent false with a name and a count
            // instead.
            Intent serviceIntent = new Intent(this, EventNotifyService.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("event",match);
            serviceIntent.putExtra("bundle",bundle);
            serviceIntent.putExtra("isEvent",true);

            // From Android O, starting a service from the background needs startForegroundService.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                startForegroundService(serviceIntent);
                Log.d("tag", "准备开启前台服务");
            }else {
                startService(serviceIntent);
                Log.d("tag", "准备开启服务");
            }

            boolean addOrUpdate = match.isAddOrUpdate();
            String top = match.isTop();
            Log.e("tag",addOrUpdate+"====="+":top:"+top+"===countdown:"+match.getCountDown());
            // True marks a newly added event and false marks an edit of the item at position.
            if (addOrUpdate){
                //是添加
                if (top.equals("true")){
                    //是置顶的
                    if (adapter==null){
                        Log.e("tag","是空1");
                        setupAdapter();
                    }
                    // A pinned addition passes index 0, while an unpinned one passes the current
                    // item count, which is one past the last index.
                    adapter.updateItem(0,0,match,false);
                    Log.e("tag","当前集合:"+dateList.size());
                }else {
                    if (adapter==null){
                        Log.e("tag","是空2");
                        setupAdapter();
                    }
                    Log.e("tag","当前数据集合:"+adapter.getItemCount());
                    adapter.updateItem(adapter.getItemCount(),0,match,false);
                    Log.e("tag","当前集合:"+dateList.size());
                }
            }else {
                //是编辑状态
                if (top.equals("true")){
                    //是置顶的
                    Log.e("tag",dateList.get(position).getEventName()+":"+dateList.get(position).getCountDown()+":点击的position:"+position);
                    if (adapter==null){
                        Log.e("tag","是空3");
                        setupAdapter();
                    }
                    // For edits the first argument is the clicked position; the second is 0 when
                    // pinned and the last index when not.
                    adapter.updateItem(position,0,match,true);
                    Log.e("tag","当前集合:"+dateList.size());
                }else {
                    if (adapter==null){
                        Log.e("tag","是空4");
                        setupAdapter();
                    }
                    adapter.updateItem(position,adapter.getItemCount()-1,match,true);
                    Log.e("tag","当前集合:"+dateList.size());
                }
            }
        }else if (eventDeleted){
            //是要删除的状态
            if (dateList==null){
                dateList = new ArrayList<>();
            }
            Log.e("tag","最后的集合数:"+dateList.size());

            if (dateList!=null&&dateList.size()>0){
                //有数据要删除
                dateList.remove(position);
            }
            if (adapter!=null){
                Log.e("tag","删除当前条目:"+position);
                adapter.removeItem(position);
            }
        }
        // Both flags are reset after either branch, including when neither was set.
        eventSaved = false;
        eventDeleted = false;

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showExitPrompt = true;
    }

    @Override
    public void onBackPressed() {
        if (showExitPrompt) {
            // The flag is cleared before the ad is shown, so a second back press finishes even if
            // showing the ad failed.
            showExitPrompt = false;
            showExitInsert();
            return;
        }
        finish();
    }
    public void showExitInsert(){
        // Any exception from building or showing the ad is only printed, so back handling never
        // crashes here.
        try {
            ExitInsertAd exitInsert = new ExitInsertAd(this, "YOUR_PLACEMENT_ID");
            exitInsert.setListener(new ExitInsertListener(this));
            exitInsert.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Compares year, then month, then day, and stops at the first field that differs. Month is
     * compared with Calendar.MONTH, which counts January as 0, so callers must pass months on that
     * scale. With today at year Y, month 4, day 10: (Y,4,9) gives false, (Y,4,10) gives true,
     * (Y,3,30) gives false and (Y+1,0,1) gives true.
     */
    public boolean isSuccess(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        if (year<calendar.get(Calendar.YEAR)){
            Log.e("tag",calendar.get(Calendar.YEAR)+":年小:"+year);
            return false;
        }else if (year==calendar.get(Calendar.YEAR)){
            if (month<calendar.get(Calendar.MONTH)){
                Log.e("tag",calendar.get(Calendar.MONTH)+":月小:"+(month+1));
                return false;
            }else if (month==calendar.get(Calendar.MONTH)){
                if (date<calendar.get(Calendar.DAY_OF_MONTH)){
                    Log.e("tag",calendar.get(Calendar.DAY_OF_MONTH)+":日期小:"+date);
                    return false;
                }
            }
        }
        return true;
    }
    private void updateNewYearCountdown() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dates = calendar.get(Calendar.DATE);
        Log.e("tag","当前周："+calendar.get(Calendar.DAY_OF_WEEK));
        Log.e("tag","dates:"+dates+":month:"+(month+1)+":year:"+year);
        // dayOfWeek is given a text date whose month is written as 1, while daysUntil below is
        // called with month 0 for the same January 1.
        int dayOfYear = DayCalculator.dayOfWeek((year + 1) + "-" + 1 + "-" + 1);
        // The weekday name is looked up with the dayOfWeek result minus one.
        String result = DayCalculator.weekName(dayOfYear - 1);
        mainAimYMD.setText((year + 1) + ".1.1" + " " + result);
        mainCountdown.setText("" + DayCalculator.daysUntil(year + 1, 0, 1));

        Intent serviceIntent = new Intent(this, EventNotifyService.class);
        // isEvent false tells the service that this intent carries a plain name and day count
        // rather than a serialized event.
        serviceIntent.putExtra("isEvent",false);
        serviceIntent.putExtra("name", getString(R.string.next_new_year));
        serviceIntent.putExtra("countDown", (int)DayCalculator.daysUntil(year + 1, 0, 1));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            startForegroundService(serviceIntent);
            Log.d("tag", "准备开启前台服务");
        }else {
            startService(serviceIntent);
            Log.d("tag", "准备开启服务");
        }

    }

    @OnClick({R.id.mian_calendar_menu, R.id.main_calendar_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mian_calendar_menu:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.main_calendar_add:
                Intent intent = new Intent(this, AddNewEvent.class);
                intent.putExtra("title",getResources().getString(R.string.add_new_event_title));
                // The new event's position is the current list size, which is one past the last
                // index.
                intent.putExtra("position",dateList.size());
                startActivity(intent);
                break;
        }
    }
    //记录被点击条目的位置
    public static int setPosition(MainActivity mainActivity, int adapterPosition) {
        mainActivity.position = adapterPosition;
        return adapterPosition;
    }

    //算法题  两个数相除   只能加减
    public int divide(int a,int b){
        // MIN_VALUE / -1 would be 2^31, which an int cannot hold, so the result saturates at
        // MAX_VALUE.
        if(a==Integer.MIN_VALUE&&b==-1){
            return Integer.MAX_VALUE;
        }
        int ret = 0;
        // Loops while the remainder's magnitude is at least b's. Each sign case is tested
        // separately, so a negative a is never negated and MIN_VALUE stays representable.
        while (a!=0&&(a<=0&&b<0&&a<=b||a>=0&&b>0&&a>=b||a<=0&&b>0&&a<=0-b||a>=0&&b<0&&0-a<=b)){
            int mid = b;
            int lastMid = mid;
            int lastMd = 1;
            int md = 1;
            //倍增除数，直到超过被除数或将要溢出
            while ((a<=0&&b<0&&a<=mid&&Integer.MIN_VALUE-mid<=mid)||
                    (a>=0&&b>0&&a>=mid&&Integer.MAX_VALUE-mid>=mid)||
                    (a<=0&&b>0&&a<=0-mid&&mid+Integer.MIN_VALUE<=0-mid)||
                    (a>=0&&b<0&&0-a<=mid&&mid+Integer.MAX_VALUE>=0-mid)){
                lastMid = mid;
                mid = mid+mid;
                lastMd = md;
                md = md+md;
            }
            //异号时商和减去的值取反
            if ((a>0||b>=0)&&(a<0||b<=0)){
                lastMd = 0 - lastMd;
            }
            ret+=lastMd;
            if ((a>0||b>=0)&&(a<0||b<=0)){
                lastMid = 0 - lastMid;
            }
            a = a-lastMid;
        }
        return ret;
    }
    public int negateCopy(int a) {
        // Two's-complement negation: ~a+1 equals -a, and MIN_VALUE maps to itself.
        return ~a+1;
    }
    public int divide2(int A, int B) {
        // Signs are folded into mark, so both operands become non-negative before repeated
        // subtraction. For A=-7, B=2, A becomes 7 and is reduced through 5, 3 and 1, so ans=3 and
        // the result is -3.
        int mark = 1;

        if(A < 0){
            mark = opposite(mark);
            A = opposite(A);
        }

        int ans = 0;
        if(B < 0){
            mark = opposite(mark);
            B = opposite(B);
        }

        // Compared unsigned, so a negated MIN_VALUE counts as 2^31.
        while(Integer.compareUnsigned(A, B) >= 0){
            ans++;
            A -= B;
        }

        ans = (mark > 0) ? ans : opposite(ans);
        return ans;
    }

    /**
     * Normalizes signs, then subtracts doubled multiples of B and recurses on the remainder. For
     * A=10, B=3, the doubling reaches newB=6 with count 2, and divide(4,3) adds 1 for a quotient
     * of 3.
     */
    public long divide(long A, long B) {
        long mark = 1;
        if(A<0){
            mark = opposite(1L);
            A = opposite(A);
        }

        if(B<0){
            mark = opposite(mark);
            B = opposite(B);
        }
        if(A<B) return 0;
        long rest = A-B;
        long numAddMore = 1;
        long newB = B;
        while(newB<=rest){
            numAddMore += numAddMore;
            newB += newB;
            rest -= newB;
        }
        long quotient = numAddMore+divide(A-newB,B);

        return mark>0?quotient:opposite(quotient);
    }

    public long opposite(long a) {
        return ~a+1;
    }
    public int divideBySubtraction(int A, int B) {
        int mark = 1;
        if(A<0){
            mark = opposite(1);
            A = opposite(A);
        }

        if(B<0){
            mark = opposite(mark);
            B = opposite(B);
        }

        // After normalizing, A==MIN_VALUE means the original A was MIN_VALUE, and B==1 means the
        // divisor was 1 or -1. mark>0 then means the divisor was -1, so the result saturates to
        // MAX_VALUE; otherwise it is MIN_VALUE.
        if(A==Integer.MIN_VALUE&&B==1) return mark>0?Integer.MAX_VALUE:Integer.MIN_VALUE;

        int res =0;
        // Compared unsigned, so a negated MIN_VALUE counts as 2^31.
        while(Integer.compareUnsigned(B, A) <= 0){
            res++;
            A-=B;
        }

        return mark>0?res:opposite(res);
    }
    /**
     * Returns -1 when B is 0. Otherwise it repeatedly subtracts a doubling divisor, and the break
     * drops back to the single divisor with count 1. For 10/3: 10-3 leaves 7 (result 1), the
     * divisor doubles to 6, and 7-6 leaves 1 (result 3), which returns 3.
     */
    public int divideByDoubling(int A, int B) {
        //1.除数为0返回-1，被除数为0返回0
        if(B==0){
            return -1;
        }
        if(A==0){
            return 0;
        }
        //2.被除数为INT_MIN， 除数为-1时，结果为INT_MAX
        if(A==Integer.MIN_VALUE&&B==-1){
            return Integer.MAX_VALUE;
        }
        //3.被除数和除数的符号，决定结果的正负
        boolean resultIsNegative = false;
        if((A^B)<0) resultIsNegative = true;
        // Casting to long before abs lets MIN_VALUE's magnitude 2^31 be represented.
        long dividend = Math.abs((long) A);
        long double_of_divisor = Math.abs((long) B);
        int result = 0;
        while (true){
            int multiple_of_double_divisor = 1;
            while (true){
                if (dividend>=double_of_divisor){
                    dividend-=double_of_divisor;
                    result+=multiple_of_double_divisor;
                    if (dividend>=Math.abs(B)){
                        if (dividend-double_of_divisor<double_of_divisor){
                            //恢复正常的除数
                            double_of_divisor = Math.abs(B);
                            break;
                        }
                        double_of_divisor+=double_of_divisor;
                        multiple_of_double_divisor+=multiple_of_double_divisor;
                        continue;
                    }
                }
                return resultIsNegative?(0-result):result;
            }
        }
    }
    /**
     * Runs the long version and clamps 2^31, the result of MIN_VALUE / -1, down to MAX_VALUE.
     */
    public int saturatedDivide(int a,int b){
        long quotient = divide((long) a, (long) b);
        if(quotient == Integer.MAX_VALUE+1L){
            return Integer.MAX_VALUE;
        }
        return (int)quotient;
    }
    public int divideBitwise(int A, int B) {
        int mark = 1;
        if(A<0){
            mark = opposite(1);
            A = opposite(A);
        }

        if(B<0){
            mark = opposite(mark);
            B = opposite(B);
        }

        if(A==Integer.MIN_VALUE&&B==1) return mark>0?Integer.MAX_VALUE:Integer.MIN_VALUE;

        // Compared unsigned, so a negated MIN_VALUE counts as 2^31; newB past 2^30 turns negative and stops.
        if(Integer.compareUnsigned(A, B) < 0) return 0;
        int rest = A-B;
        int numAddMore = 1;
        int newB = B;
        // newB>0 stops the doubling once newB overflows into the negative range, before it is used
        // in a comparison.
        while(newB>0&&newB<=rest){
            numAddMore += numAddMore;
            newB += newB;
            rest -= newB;
        }
        int quotient = numAddMore+saturatedDivide(A-newB,B);

        return mark>0?quotient:opposite(quotient);
    }
    /**
     * Moves both operands to the non-positive side so MIN_VALUE never needs negating, and counts
     * the quotient negatively. For 10/3: A=-10 and B=-3, the doubling gives -2, the recursion adds
     * -1, and the sign flip returns 3.
     */
    public int divideBitwiseNegative(int A, int B){
        int mark = 1;
        if(A>0){
            mark = opposite(1);
            A = opposite(A);
        }
        if(B>0){
            mark = opposite(mark);
            B = opposite(B);
        }
        if(A>B)return 0;
        int rest = A-B;
        int numAddMore = -1;
        int newB = B;
        while(newB>=rest){
            numAddMore = numAddMore + numAddMore;
            newB = newB + newB;
            rest = rest - newB;
        }
        int quotient = numAddMore+opposite(saturatedDivide(A-newB,B));
        // A quotient of MIN_VALUE means a magnitude of 2^31, which is saturated according to the
        // final sign.
        if(quotient==Integer.MIN_VALUE){
            return mark>0?Integer.MAX_VALUE:Integer.MIN_VALUE;
        }
        return mark>0?opposite(quotient):quotient;
    }
    public int opposite(int a){
        return ~a+1;
    }

    /**
     * Compacts each run of equal adjacent values to its first element at the front of the array
     * and returns the new length. [1,1,2,2,3] gives 3 with [1,2,3] at the front.
     */
    public int removeDuplicateOnes(int[]nums){
        if (nums.length==0){
            return 0;
        }
        int length = 1;
        for (int i = 1; i <nums.length ; i++) {
            if (nums[i]!=nums[i-1]){
                nums[length] = nums[i];
                length++;
            }
        }
        return length;
    }

    /**
     * Compares each value with the last kept value rather than with its neighbor; on sorted input,
     * [0,0,1,1,2] gives 3.
     */
    public int removeDuplicates(int[]nums){
        if (nums.length==0){
            return 0;
        }
        int index = 0;
        for (int i = 1; i < nums.length; i++) {
            if (nums[i]!=nums[index]){
                index++;
                nums[index] = nums[i];
            }
        }
        return index+1;
    }

    /**
     * Keeps the order of the remaining values: [3,2,2,3] with val 3 gives 2 with [2,2] at the
     * front.
     */
    public int removeElement(int[]nums,int val){
        int mv = 0;
        for (int i = 0; i < nums.length; i++) {
            if (nums[i]!=val){
                nums[mv] = nums[i];
                mv++;
            }
        }
        return mv;
    }

    /**
     * Overwrites a match with the last live element and shrinks n without advancing i, so the
     * moved-in value is checked too. Order is not kept: [3,2,2,3] with val 3 gives 2.
     */
    public int removeAllSwapLast(int[]nums,int val){
        int i = 0;
        int n = nums.length;
        while (i<n){
            if (nums[i] ==val){
                nums[i] = nums[n-1];
                n--;
            }else {
                i++;
            }
        }
        return n;
    }
    public int removeElementInPlace(int[]nums,int val){
        int i = 0;
        // Writes go to index i, which is never ahead of the element being read, so no unread value
        // is overwritten.
        for (int a:nums){
            if (a!=val){
                nums[i] = a;
                i++;
            }
        }
        return i;
    }

    //有效的括号 算法题
    public boolean isValid(String s) {
        HashMap<Character, Character> mappings = new HashMap<Character, Character>();
        mappings.put(')', '(');
        mappings.put('}', '{');
        mappings.put(']', '[');
        Stack<Character> stack = new Stack<Character>();

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (mappings.containsKey(c)) {
                char topElement = stack.empty() ? '#' : stack.pop();
                if (topElement != mappings.get(c)) {
                    return false;
                }
            } else {
                stack.push(c);
            }
        }
        return stack.isEmpty();


    }
    /**
     * Looked up with single-digit strings by backtrack.
     */
    public Map<String, String> letterMap = new DigitLetterMap(this);
    /**
     * Each call starts a fresh list. An empty input gives an empty list, not even "".
     */
    public List<String> letterCombinations(String digits) {
        // The field is replaced here because backtrack appends to it.
        combinations = new ArrayList<>();
        int length = digits.length();
        if (length!=0)backtrack("",digits);
        return combinations;
    }

    public List<String>combinations = new ArrayList<>();

    public void backtrack(String combination, String next_digits){
        // Once all digits are used up, the built string is one finished combination. The number of
        // results is the product of the digits' letter-string lengths, and the first digit varies
        // slowest.
        if (next_digits.length()==0){
            //无数字
            combinations.add(combination);
        }else {
            //还剩数字
            String digit = next_digits.substring(0, 1);
            String letters = letterMap.get(digit);
            //从数字映射的字符串中取一个字符
            for (int i = 0; i < letters.length(); i++) {
                 // Takes the i-th letter of the same string already held in letters.
                 String letter = letterMap.get(digit).substring(i, i + 1);
                 backtrack(combination+letter,next_digits.substring(1));
            }
        }
    }
}
