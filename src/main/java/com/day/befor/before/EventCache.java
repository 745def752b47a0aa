/*
 * Stores one DateEvent at a time with Java serialization in a fixed file under getFilesDir, and
 * each write replaces the last.
 */
package com.day.befor.before;

import android.content.Context;

import com.fennobex.counter.thedaybefore.DateEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Hands the event that AddNewEvent saved to MainActivity, through a file in the app's own storage. */
public class EventCache {
    private static File file(Context context) {
        return new File(context.getFilesDir(), "event_cache");
    }

    public static void write(Context context, DateEvent event) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context)))) {
            out.writeObject(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The event last written, or null when there is none. */
    public static Object read(Context context) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(context)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
