/*
 * Robolectric tests for the month-grid widget, reached through StartApp.placeWidget as a launcher
 * would reach it: first the provider's adapter intent, then the service that intent names, then
 * the factory that service returns. Cells are laid out with StartApp.cell, and RemoteViews actions
 * are read by reflection. Together they check the 42-cell grid, day numbers and colours, the note
 * background, today's mark, the click fill-in extras and the weekstart preference. A second test
 * swaps in a recording helper to check that every cell closes the cursor it fetches.
 */
package com.ralledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.rhappsody.indonesiakalender2014.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridWidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Throws ClassCastException when the view's background is not a plain colour.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** The day, month and year that the cell's fill-in intent carries. */
    private static String fillIn(RemoteViews views) {
        // The fill-in intent is not readable through the public RemoteViews API, so this reads
        // private framework fields by name. If those names differ on the Android version
        // Robolectric runs, it breaks.
        for (Object action : (List<?>) StartApp.field(views, "mActions")) {
            if (action.getClass().getSimpleName().equals("SetOnClickResponse")) {
                Intent intent = (Intent) StartApp.field(StartApp.field(action, "mResponse"), "mFillIntent");
                return intent.getIntExtra("dayOfWidget", 0) + "/" + intent.getIntExtra("monthOfWidget", 0)
                        + "/" + intent.getIntExtra("yearOfWidget", 0);
            }
        }
        // Null means the cell has no click response at all.
        return null;
    }

    @Test
    public void placedWidgetShowsTheCurrentMonth() throws Exception {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        int year = now.get(Calendar.YEAR);
        int days = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the note's day different from today, so the blue fill check never meets today's
        // mark.
        int noteDay = now.get(Calendar.DATE) == 10 ? 11 : 10;
        new DataBaseHelper(context).open().createNote("Arisan", month, noteDay, year, 1, "none", "normal", "default");
        Calendar first = Calendar.getInstance();
        // For example, a month starting on a Wednesday has DAY_OF_WEEK 4, so firstCell is (4 + 5)
        // % 7 = 2 and sundayFirstCell is 3. A month starting on a Sunday gives 6 and 7.
        first.set(year, month, 1);
        // weekstart unset: Monday is the first column and Sunday, in red, the last.
        int firstCell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // weekstart 0: Sunday first, and a month that starts on Sunday starts on the second row.
        int sundayFirstCell = first.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                ? 7 : first.get(Calendar.DAY_OF_WEEK) - 1;

        RemoteViewsService.RemoteViewsFactory factory = StartApp.placeWidget();
        // The grid always holds six weeks of cells, whatever the month's length or its first
        // weekday.
        assertEquals(42, factory.getCount());
        TextView one = StartApp.cell(factory, firstCell);
        assertEquals("1", one.getText().toString());
        assertEquals("1/" + month + "/" + year, fillIn(factory.getViewAt(firstCell)));
        TextView last = StartApp.cell(factory, firstCell + days - 1);
        assertEquals(Integer.toString(days), last.getText().toString());
        TextView next = StartApp.cell(factory, firstCell + days);
        assertEquals("1", next.getText().toString());
        // Days outside the month are grey. Their fill-in carries the next month, and Calendar.add
        // rolls December over into January of the next year.
        assertEquals(0xffcccccc, next.getCurrentTextColor());
        first.add(Calendar.MONTH, 1);
        assertEquals("1/" + first.get(Calendar.MONTH) + "/" + first.get(Calendar.YEAR),
                fillIn(factory.getViewAt(firstCell + days)));
        // A month that starts in the first column has no leading days. Going back two months from
        // the month already advanced reaches the previous month.
        if (firstCell > 0) {
            first.add(Calendar.MONTH, -2);
            TextView before = StartApp.cell(factory, firstCell - 1);
            assertEquals(Integer.toString(first.getActualMaximum(Calendar.DAY_OF_MONTH)), before.getText().toString());
            assertEquals(0xffcccccc, before.getCurrentTextColor());
        }
        // Cell 13 is the seventh column of the second row, which is Sunday when Monday comes
        // first.
        assertEquals(0xffff0000, StartApp.cell(factory, 6 + 7).getCurrentTextColor());

        // Note colour 1 gives the R.color.blue fill on that day's cell.
        assertEquals(context.getColor(R.color.blue), background(StartApp.cell(factory, firstCell + noteDay - 1)));

        for (int position = firstCell; position < firstCell + days; position++) {
            View today = ((View) StartApp.cell(factory, position).getParent()).findViewById(R.id.today_tv);
            // Only the cell for today gets the red today_tv fill; every other day of the month has
            // a transparent 0.
            assertEquals(position - firstCell + 1 == now.get(Calendar.DATE) ? 0xffff0000 : 0, background(today));
        }

        // The same factory's next getViewAt picks up the new preference, with no new widget
        // placed. Sunday then opens each row, and cell 7 is red.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("weekstart", 0).commit();
        assertEquals("1", StartApp.cell(factory, sundayFirstCell).getText().toString());
        assertEquals(0xffff0000, StartApp.cell(factory, 7).getCurrentTextColor());
    }

    @Test
    public void everyCellClosesItsNoteCursor() throws Exception {
        RemoteViewsService.RemoteViewsFactory factory = StartApp.placeWidget();
        final List<Cursor> fetched = new ArrayList<Cursor>();
        // The private mDbHelper is replaced by reflection with a subclass that records every
        // cursor fetchNote returns.
        Field helper = GridRemoteViewsFactory.class.getDeclaredField("mDbHelper");
        helper.setAccessible(true);
        helper.set(factory, new DataBaseHelper(context) {
            @Override
            public Cursor fetchNote(int month, int day, int year) {
                fetched.add(super.fetchNote(month, day, year));
                return fetched.get(fetched.size() - 1);
            }
        }.open());
        for (int position = 0; position < factory.getCount(); position++) {
            factory.getViewAt(position);
        }
        // One fetch per cell, so 42 cursors in all, and each must already be closed when getViewAt
        // returns.
        assertEquals(42, fetched.size());
        for (Cursor cursor : fetched) {
            assertTrue(cursor.isClosed());
        }
    }
}
