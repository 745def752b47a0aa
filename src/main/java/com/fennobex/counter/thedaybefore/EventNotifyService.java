/*
 * Runs as an Android service that keeps a notification showing an event name and the days left
 * until it, and starts a background refresh task once. onStartCommand reads the countdown and name
 * from the intent, or from a serialized DateEvent in a bundle when isEvent is set. It then prunes
 * stored events whose countdown is -1 through EventStore and falls back to the days until next New
 * Year when data is missing. On Android O and later it builds a channel and a custom-view
 * notification and calls startForeground; otherwise showNotify does the same with the compat
 * builder. The class also holds standalone helpers: integer division without the division
 * operator, bracket matching, keypad letter combinations and in-place array compaction.
 */
package com.fennobex.counter.thedaybefore;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.day.befor.before.DayCalculator;
import com.day.befor.before.DigitLetterMap;
import com.day.befor.before.EventStore;
import com.day.befor.before.NotifyRefreshTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class EventNotifyService extends Service {
    public boolean enabled=true;
    public  boolean active=true;
    public DateEvent dateEvent;
    /**
     * 开始的时间
     */
    public  long startTime;
    /**
     * Days shown in the notification; -1 means no countdown was supplied and triggers the New Year
     * fallback.
     */
    public int countDown;
    public String eventName;
    public RemoteViews remoteViews;
    public Notification.Builder notificationBuilder;
    public Notification notification;
    public int year;
    public int month;
    public int dayOfMonth;
    /**
     * Set to false on the first start command so the refresh thread is started at most once per
     * service instance.
     */
    public boolean needStartThread=true;
    // 5 hours in milliseconds
    public  long updateInterval=5*60*60*1000;
    public ArrayList<DateEvent> dateEvents = new ArrayList<>();


    /**
     * These static accessors read or write fields of the instance passed in; setStartTime returns
     * the value it just assigned.
     */
    public static boolean getActive(EventNotifyService service){
        return  service.active;
    }
    public static  long getStartTime( EventNotifyService service){
        return  service.startTime;
    }
    public static long getUpdateInterval(EventNotifyService service){
        return  service.updateInterval;
    }
    public static long setStartTime( EventNotifyService service,long time){
        return   service.startTime=time;
    }

    /**
     * Two's-complement negation: ~n + 1 equals -n, e.g. n=5 gives ~5=-6, then -5;
     * Integer.MIN_VALUE maps to itself.
     */
    public int opposite(int n) {
        return ~n + 1;
    }

    public long opposite(long n) {
        return ~n + 1;
    }

    /**
     * Takes the first remaining digit, appends each of its keypad letters in turn and recurses on
     * the rest; once no digits remain the built string is added to combinations, so the output
     * order follows the letter order of each digit.
     */
    public void backtrack(String combination, String next_digits) {
        if (next_digits.length() == 0) {
            combinations.add(combination);
        }else {
            String digit = next_digits.substring(0, 1);
            String letters = keypad.get(digit);
            for (int i = 0; i < letters.length(); i++) {
                String letter = keypad.get(digit);
                backtrack(combination + letter.substring(i, i + 1), next_digits.substring(1));
            }
        }
    }
    public int negateCopy(int n) {
        return ~n + 1;
    }
    /**
     * Divides in long through divide(long,long) so a magnitude of 2^31 is representable, then
     * clamps it: MIN_VALUE / -1 gives 2147483648, which becomes Integer.MAX_VALUE; any other
     * quotient is cast back unchanged.
     */
    public int saturatedDivide(int x, int y) {
        long quotient = divide((long) x, (long) y);
        long two31 = 1L << 31;
        return quotient == two31 ? Integer.MAX_VALUE : (int) quotient;
    }
    /**
     * Strips signs with opposite, doubles a multiple of the divisor while it fits, then divides
     * the remainder recursively. Example 20 / 3: value 1, multiple 3, rest 17; then 2, 6, 11; then
     * 4, 12, -1 stops; result 4 + saturatedDivide(8, 3) = 4 + 2 = 6.
     */
    public int divideBitwise(int dividend, int divisor) {
        int sign = 1;
        if (dividend < 0) {
            sign = opposite(1);
            dividend = opposite(dividend);
        }
        if (divisor < 0) {
            sign = opposite(sign);
            divisor = opposite(divisor);
        }

        // After negation a MIN_VALUE dividend is still MIN_VALUE, so with divisor 1 the quotient
        // has magnitude 2^31; the positive case, where the original divisor was -1, saturates to
        // MAX_VALUE.
        if (dividend == Integer.MIN_VALUE && divisor == 1) {
            return sign > 0 ? Integer.MAX_VALUE : Integer.MIN_VALUE;
        }

        // Compared unsigned, so a negated MIN_VALUE counts as 2^31.
        if (Integer.compareUnsigned(dividend, divisor) < 0) {
            return 0;
        }

        // Double the multiple while it fits into what is left of the dividend; a multiple past
        // 2^30 turns negative and stops.
        int value = 1;
        int multiple = divisor;
        int rest = dividend - divisor;
        while (multiple > 0 && multiple <= rest) {
            value += value;
            multiple += multiple;
            rest -= multiple;
        }
        // The remainder dividend - multiple is handed to saturatedDivide, which works in long, and
        // the sign is applied only to the sum.
        return sign > 0 ? value + saturatedDivide((dividend - multiple), divisor) :
                opposite(value + saturatedDivide((dividend - multiple), divisor));
    }
    public int divideBitwiseNegative(int dividend, int divisor) {
        int sign = 1;
        // Both operands are moved below zero because the negative range reaches Integer.MIN_VALUE,
        // which has no positive counterpart; sign flips once for each operand that changed sign.
        if (dividend > 0) {
            sign = opposite(sign);
            dividend = opposite(dividend);
        }
        if (divisor > 0) {
            sign = opposite(sign);
            divisor = opposite(divisor);
        }

        // With both operands negative, a dividend nearer zero than the divisor gives 0, e.g. -2
        // against -3.
        if (dividend > divisor) {
            return 0;
        }

        // Works on negative values; double the multiple while it fits into what is left of the dividend
        int value = -1;
        int multiple = divisor;
        int rest = dividend - divisor;
        while (multiple >= rest) {
            value += value;
            multiple += multiple;
            rest -= multiple;
        }

        // saturatedDivide returns a positive quotient for the two negative operands, so opposite
        // turns it negative before it is added to value. Example -7 / 2: value -2, multiple -4,
        // result saturatedDivide(-3, -2) = 1, absoluteResult -3, sign -1, so -3 is returned.
        int result = saturatedDivide((dividend - multiple), divisor);
        int absoluteResult = value + opposite(result);
        // A sum of MIN_VALUE means magnitude 2^31, which has no positive int; a positive sign
        // saturates to MAX_VALUE.
        if (absoluteResult == Integer.MIN_VALUE) {
            return sign > 0 ? Integer.MAX_VALUE : Integer.MIN_VALUE;
        } else {
            return sign > 0 ? opposite(absoluteResult) : absoluteResult;
        }
    }
    /**
     * Counts how many times the divisor can be subtracted, so the time grows with the quotient;
     * e.g. 7 / 2 goes 7, 5, 3, 1 and returns 3.
     */
    public int divideBySubtraction(int dividend, int divisor) {
        int sign = 1;
        if (dividend < 0) {
            sign = opposite(1);
            dividend = opposite(dividend);
        }
        if (divisor < 0) {
            sign = opposite(sign);
            divisor = opposite(divisor);
        }

        if (dividend == Integer.MIN_VALUE && divisor == 1) {
            return sign > 0 ? Integer.MAX_VALUE : Integer.MIN_VALUE;
        }

        int result = 0;
        // Compared unsigned, so a negated MIN_VALUE counts as 2^31.
        while (Integer.compareUnsigned(divisor, dividend) <= 0) {
            result++;
            dividend = dividend - divisor;
        }
        return sign > 0 ? result : opposite(result);
    }
    /**
     * Same doubling-and-recursion scheme as divideBitwise on longs, with the sign restored at the
     * end; saturatedDivide relies on it for quotients up to 2^31.
     */
    public long divide(long dividend, long divisor) {
        long sign = 1L;
        if (dividend < 0L) {
            sign = opposite(1L);
            dividend = opposite(dividend);
        }
        if (divisor < 0L) {
            sign = opposite(sign);
            divisor = opposite(divisor);
        }

        if (dividend < divisor) {
            return 0L;
        }

        // Double the multiple while it fits into what is left of the dividend
        long value = 1L;
        long multiple = divisor;
        long rest = dividend - divisor;
        while (multiple <= rest) {
            value += value;
            multiple += multiple;
            rest -= multiple;
        }
        long result = value + divide(dividend - multiple, divisor);
        return sign > 0L ? result : opposite(result);
    }
    /**
     * Keeps the original signs instead of normalising them. The outer condition holds while |rest|
     * >= |div| for each of the four sign pairs; a divisor of 0 matches none of them, so 0 is
     * returned.
     */
    public int divide(int dividend, int divisor) {
        // The only int quotient that overflows; it is clamped to MAX_VALUE.
        if (dividend == Integer.MIN_VALUE && divisor == -1) {
            return Integer.MAX_VALUE;
        }
        int rest = dividend, div = divisor;
        int result = 0;
        while(rest!=0 && ((rest <= 0 && div < 0 && rest <= div) || (rest >= 0 && div > 0 && rest >= div) || (rest <= 0 && div > 0 && rest <= 0-div) || (rest >= 0 && div < 0 && 0-rest<=div))) {
            // c is doubled while it still fits; last and count hold the largest multiple known to fit
            int c = div;
            int last = c;
            int count = 1;
            int nextCount = 1;
            // Doubles c while |c| still fits in rest and doubling cannot overflow, e.g.
            // Integer.MIN_VALUE - c <= c guards 2c for negative c; last and count trail one step
            // behind.
            while((rest<=0 && div < 0 && rest<=c && Integer.MIN_VALUE-c<=c)
                    || (rest>=0 && div > 0 && rest>=c && Integer.MAX_VALUE-c>=c)
                    || (rest<=0 && div > 0 && rest<=0-c && c+Integer.MIN_VALUE<=0-c)
                    || (rest>=0 && div < 0 && 0-rest<=c && c+Integer.MAX_VALUE>=0-c)) {
                last = c;
                c += c;
                count = nextCount;
                nextCount += nextCount;
            }
            // True exactly when rest and div have opposite signs; then count and last are negated
            // so subtracting last moves rest toward zero. Example 7 / -2: first pass count -2,
            // rest 3; second pass count -1, rest 1; result -3.
            boolean oppositeSigns = (rest>0||div>=0)&&(rest<0||div<=0);
            if(oppositeSigns) count = 0-count;
            result += count;
            if(oppositeSigns) last = 0-last;
            rest -= last;
        }
        return result;
    }

    /**
     * Same repeated subtraction as divideBySubtraction, without the early return for a MIN_VALUE
     * dividend.
     */
    public int divide2(int dividend, int divisor) {
        int sign = 1;
        if (dividend < 0) {
            sign = opposite(1);
            dividend = opposite(dividend);
        }
        if (divisor < 0) {
            sign = opposite(sign);
            divisor = opposite(divisor);
        }
        int result = 0;
        // Compared unsigned, so a negated MIN_VALUE counts as 2^31.
        while (Integer.compareUnsigned(divisor, dividend) <= 0) {
            result++;
            dividend = dividend - divisor;
        }
        return sign > 0 ? result : opposite(result);
    }

    /**
     * A zero divisor returns -1 rather than throwing; magnitudes are taken as long so
     * abs(MIN_VALUE) fits.
     */
    public int divideByDoubling(int dividend, int divisor) {
        if (divisor == 0)
            return -1;
        if (dividend == 0)
            return 0;
        if (dividend == Integer.MIN_VALUE && divisor == -1)
            return Integer.MAX_VALUE;

        boolean negative = (dividend ^ divisor) < 0;
        long t = Math.abs((long) dividend), d = Math.abs((long) divisor);
        int result = 0;
        int c = 1;
        // Subtracts d and adds its multiple c, doubling both while another step would leave at
        // least d, else restarting from the plain divisor. Example 20 / 3: subtracts 3, 6, 3, 6,
        // adding 1+2+1+2 = 6, and breaks when 2 remains.
        while (t >= d) {
            t = t - d;
            result = result + c;
            if (t < Math.abs(divisor)) {
                break;
            }
            if (t - d < d) {
                // start again from the plain divisor
                d = Math.abs(divisor);
                c = 1;
            } else {
                d += d;
                c += c;
            }
        }
        return negative ? -result : result;
    }
    /**
     * Digit-to-letters table read by backtrack; combinations collects backtrack's results and is
     * replaced on each letterCombinations call.
     */
    public Map<String, String> keypad = new DigitLetterMap(this);
    public List<String> combinations = new ArrayList<>();

    /**
     * Reads today's date for logging and returns the days until 1 January of next year; the month
     * is passed 0-based as Calendar numbers it.
     */
    public int getCountDown(){
        Calendar calendar = Calendar.getInstance();
        int  year1 = calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Log.e("tag", "当前周：" + dayOfWeek);
        Log.e("tag", "dates:" + date + ":month:" + (month + 1) + ":year:" + year1);
        DayCalculator.daysUntil((year1+1)+"-1-1");
        return (int) DayCalculator.daysUntil(year1+1,0,1);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Marks when the service was created; onStartCommand resets it whenever an event arrives
        // in the bundle.
        startTime = System.currentTimeMillis();

    }

    /**
     * Each closing bracket pops the stack, with '#' standing in when it is empty, and must match
     * its opener; "([)]" fails because ')' pops '['. Any other character is pushed. An empty
     * string returns true.
     */
    public boolean isValid(String s) {
        Map<Character, Character> map = new HashMap<Character, Character>() {{
            put(')', '(');
            put('}', '{');
            put(']', '[');
        }};
        Stack<Character> stack = new Stack<Character>();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (map.containsKey(ch)) {
                char topElement = stack.empty() ? '#' : stack.pop();
                if (topElement != map.get(ch)) {
                    return false;
                }
            } else {
                stack.push(ch);
            }
        }
        return stack.isEmpty();
    }

    public List<String> letterCombinations(String digits) {

        // Each call starts combinations afresh; empty input gives an empty list.
        combinations = new ArrayList<>();
        if (digits.length() != 0)
            backtrack("", digits);
        return combinations;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers no intent; an empty one gives the new-year fallback below.
        if (intent == null) intent = new Intent();
        // Defaults to -1 when the extra is absent, which later selects the New Year fallback.
        countDown = intent.getIntExtra("countDown", -1);
        eventName=intent.getStringExtra("name");
      boolean isEvent= intent.getBooleanExtra("isEvent",false);
        // Replaces name and countdown with those of the bundled DateEvent and restarts startTime;
        // any exception, such as a missing bundle, is swallowed and the plain extras stay in
        // effect.
        if (isEvent){
            try {
                 Bundle bundle = intent.getBundleExtra("bundle");
                dateEvent = (DateEvent)bundle.getSerializable("event");
            eventName=dateEvent.getEventName();
            countDown=dateEvent.getCountDown();
                startTime=System.currentTimeMillis();
            } catch (Exception e) {

            }
        }
        // Today's date is kept in fields for later use.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DATE);
        Log.e("tG", "year--:" + year + "month--:" + month + "date--:" + dayOfMonth);
        Log.e("tag", "countdown:" + countDown + ":eventName:" + eventName);

        ArrayList<DateEvent> storedEvents = EventStore.getInstance().getEvents();
        Iterator<DateEvent> iterator = storedEvents.iterator();
        // Entries with countdown -1 are dropped from the list through the iterator, which allows
        // removal during iteration, and from the store by their index.
        while (iterator.hasNext()){
            DateEvent next = iterator.next();
            if (next.getCountDown()==-1){
                iterator.remove();
                EventStore.getInstance().deleteEvent(next.getIndex());
                Log.e("TG","数据库的索引:"+next.getIndex());
            }
        }
        //传递过来的数据为空，用新年做默认值
        if (storedEvents == null || storedEvents.size()==0||eventName==null||eventName.equals("")||countDown==-1) {
            eventName = getString(R.string.next_new_year);
            countDown = (int) DayCalculator.daysUntil(year + 1, 0, 1);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent1 = new Intent(EventNotifyService.this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews = new RemoteViews(getPackageName(), R.layout.notify_layout);
            remoteViews.setTextViewText(R.id.notify_event, getString(R.string.not_event, eventName));
            remoteViews.setTextViewText(R.id.notify_day, getString(R.string.not_day, countDown));
            // Channel id "1" is the one both builders use.
            NotificationChannel channel = new NotificationChannel("1", "event", NotificationManager.IMPORTANCE_MAX);
            channel.enableLights(true);//设置提示灯
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//在锁屏界面上显示这条通知
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            notificationBuilder = new Notification.Builder(this, "1");
            notification = notificationBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(getString(R.string.not_event, eventName))
                    .setSubText(getString(R.string.not_day, countDown))
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setCustomContentView(remoteViews)
                    .setWhen(System.currentTimeMillis()).build();
            // Notification id 1 is shared with showNotify, so each start replaces the same
            // notification.
            startForeground(1, notification);
            Log.d("Tag", "开启前台服务");
        } else {
            showNotify(countDown, eventName);
        }

        // Later start commands only refresh the notification; the task receives this service.
        if (needStartThread) {
            needStartThread = false;
            new Thread(new NotifyRefreshTask(this)).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Keeps the order of the kept values, writing each at i; e.g. [3,2,2,3] with val 3 becomes
     * [2,2,...] and returns 2. Slots from the returned length onward hold leftovers.
     */
    public int removeElementInPlace(int[] nums, int val) {
        int i = 0;
        for (int num : nums) {
            if (num != val) {
                nums[i] = num;
                i++;
            }
        }
        return i;

    }
    /**
     * Expects sorted input so duplicates are adjacent, comparing each value with its predecessor;
     * [1,1,2,3,3] starts with [1,2,3] and returns 3.
     */
    public int removeDuplicateOnes(int[] nums) {
        if (nums.length == 0) return 0;
        int i = 1;
        for (int j = 1; j < nums.length; j++) {
            if (nums[j] != nums[j - 1]) {
                nums[i] = nums[j];
                i++;
            }
        }
        return i;
    }
    /**
     * Compares with the last kept value nums[i] rather than the predecessor, so the count is i +
     * 1.
     */
    public int removeDuplicates(int[] nums) {
        if (nums.length == 0) return 0;
        int i = 0;
        for (int j = 1; j < nums.length; j++) {
            if (nums[j] != nums[i]) {
                i++;
                nums[i] = nums[j];
            }
        }
        return i + 1;
    }
    /**
     * Order is not kept: a match is overwritten by the last live element and the length shrinks,
     * and i stays put so the moved value is checked too. [3,2,2,3] with val 3 returns 2.
     */
    public int removeAllSwapLast(int[] nums, int val) {
        int i = 0;
        int n = nums.length;
        while (i < n) {
            if (nums[i] == val) {
                nums[i] = nums[n - 1];
                // reduce array size by one
                n--;
            } else {
                i++;
            }
        }
        return n;
    }
    /**
     * Same stable compaction as removeElementInPlace, using an explicit index.
     */
    public int removeElement(int[] nums, int val) {
        int i = 0;
        for (int j = 0; j < nums.length; j++) {
            if (nums[j] != val) {
                nums[i] = nums[j];
                i++;
            }
        }
        return i;
    }

    /**
     * Builds the same custom-view notification with NotificationCompat; the event text comes from
     * the eventName field and the day text from countDown. It is posted with id 1 and then made
     * the foreground notification under that same id.
     */
    public void showNotify(int countDown, String showStr) {
        Intent intent2 = new Intent(EventNotifyService.this, MainActivity.class);
        PendingIntent pendingIntent;
        pendingIntent = PendingIntent.getActivity(EventNotifyService.this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews = new RemoteViews(getPackageName(), R.layout.notify_layout);
        remoteViews.setTextViewText(R.id.notify_event, getString(R.string.not_event, eventName));
        remoteViews.setTextViewText(R.id.notify_day, getString(R.string.not_day, countDown));
        Notification notification = new NotificationCompat.Builder(EventNotifyService.this, "1").setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(getString(R.string.not_event, eventName))
                .setSubText(getString(R.string.not_day, countDown))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setCustomContentView(remoteViews)
                .setWhen(System.currentTimeMillis()).build();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, notification);
        startForeground(1, notification);

        Log.d("tag", "发送通知");

    }
}
