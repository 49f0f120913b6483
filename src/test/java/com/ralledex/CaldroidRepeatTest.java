/*
 * Robolectric tests for the CaldroidRepeat calendar screen. Each test opens the screen through
 * StartApp with year and month extras and drives it as a user would: tapping grid cells, clicking
 * the menu item and pressing the dialog's buttons. Notes are written straight into DataBaseHelper
 * before the activity opens, and the assertions then read the calendar's maps, the text line,
 * toasts, the database, the scheduled alarms and the posted notifications. Robolectric gives every
 * test a fresh application, so the database and the preferences start empty each time. Months
 * passed to date() and to createNote are zero-based, as in GregorianCalendar.
 */
package com.ralledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.rhappsody.indonesiakalender2014.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.DateGridFragment;

import hirondelle.date4j.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaldroidRepeatTest {
    /**
     * The Robolectric application. Colour resources and system services are resolved through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The result is local midnight of that day, with a zero-based month: date(2019, 7, 20) falls
     * in the eighth month.
     */
    private static Date date(int year, int month, int day) {
        return new GregorianCalendar(year, month, day).getTime();
    }

    /**
     * Each call opens a new helper on the app's single database file, so rows written here are the
     * ones the activity and the widget read.
     */
    private static DataBaseHelper notes() {
        return new DataBaseHelper(RuntimeEnvironment.getApplication()).open();
    }

    /**
     * Uses the same Date-to-DateTime conversion as tap, so keys built from zero-based months match
     * the calendar's map keys.
     */
    private static DateTime day(int year, int month, int day) {
        return CalendarHelper.convertDateToDateTime(date(year, month, day));
    }

    /**
     * Gives null for a date that has no background entry, which the deselect check relies on.
     */
    private static Drawable background(CaldroidRepeat activity, int year, int month, int day) {
        return StartApp.calendar(activity).getBackgroundForDateTimeMap().get(day(year, month, day));
    }

    private static int colorOf(Drawable drawable) {
        return ((ColorDrawable) drawable).getColor();
    }

    /**
     * Resolves a colour resource id to its ARGB value, because the background drawables hold
     * values while the text-colour map holds resource ids.
     */
    private int color(int res) {
        return context.getColor(res);
    }

    /** Taps the date's cell in the month that the calendar shows, as the grid's click does. */
    private static void tap(CaldroidRepeat activity, Date date) {
        // The calendar keeps several month pages, and a day near a month's edge appears on more
        // than one of them.
        CaldroidFragment calendar = StartApp.calendar(activity);
        DateTime wanted = CalendarHelper.convertDateToDateTime(date);
        for (DateGridFragment page : calendar.getFragments()) {
            CaldroidGridAdapter adapter = page.getGridAdapter();
            List<DateTime> dates = adapter.getDatetimeList();
            // indexOf relies on DateTime equality, so a Date from date() finds its cell by value.
            int position = dates.indexOf(wanted);
            // Cell 15, in the third row, serves as a sample of the page's own month. Only the page
            // that is showing the calendar's current month and year is tapped.
            if (position >= 0 && dates.get(15).getMonth() == calendar.getMonth()
                    && dates.get(15).getYear() == calendar.getYear()) {
                GridView grid = page.getGridView();
                // performItemClick runs the grid's item-click listener with a freshly built cell
                // view, as a real tap does; the position also stands in as the row id.
                grid.performItemClick(adapter.getView(position, null, grid), position, position);
                return;
            }
        }
        // Reached when no page of the shown month holds the date, for example a day two months
        // away.
        throw new AssertionError("not shown: " + date);
    }

    private static TextView textLine(CaldroidRepeat activity) {
        return activity.findViewById(R.id.textView1);
    }

    /**
     * Opens a dialog only when a date is selected; otherwise the latest dialog is null or an
     * earlier one.
     */
    private static Dialog openDialog(CaldroidRepeat activity) {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensTheMonthOfTheExtrasWithinTheBounds() {
        // getMonth returns the month extra unchanged, and the bounds are the first day of 2014
        // through the last day of 2024.
        CaldroidFragment calendar = StartApp.calendar(StartApp.open(2019, 8).get());
        assertEquals(8, calendar.getMonth());
        assertEquals(2019, calendar.getYear());
        assertEquals(day(2014, 0, 1), calendar.getCaldroidData().get(CaldroidFragment._MIN_DATE_TIME));
        assertEquals(day(2024, 11, 31), calendar.getCaldroidData().get(CaldroidFragment._MAX_DATE_TIME));
        assertEquals(CaldroidFragment.MONDAY, calendar.getArguments().getInt(CaldroidFragment.START_DAY_OF_WEEK));

        // A year before the lower bound opens at the first month of 2014, the bound itself.
        calendar = StartApp.calendar(StartApp.open(2012, 6).get());
        assertEquals(1, calendar.getMonth());
        assertEquals(2014, calendar.getYear());
    }

    @Test
    public void weekStartAndDarkThemeFollowThePreferences() {
        // Both preferences are stored as ints and committed before the activity starts, so they
        // are in place when it builds the calendar and its theme.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("weekstart", 0).putInt("darkTheme", 1).commit();
        CaldroidRepeat activity = StartApp.open(2019, 8).get();
        assertEquals(CaldroidFragment.SUNDAY,
                StartApp.calendar(activity).getArguments().getInt(CaldroidFragment.START_DAY_OF_WEEK));
        TypedValue light = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.isLightTheme, light, true);
        // Under the dark theme isLightTheme resolves to 0.
        assertEquals(0, light.data);

        tap(activity, date(2019, 7, 20));
        Dialog dialog = openDialog(activity);
        View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Under the dark theme the dialog's content is not wrapped in a ScrollView, unlike the
        // default case in menuNeedsADateThenOpensTheNoteDialog.
        assertFalse(content instanceof ScrollView);
    }

    @Test
    public void marksHolidaysAndNoteColours() {
        DataBaseHelper notes = notes();
        notes.createNote("Arisan", 4, 20, 2021, 3, "none", "normal", "default");
        // Year 0 is the stored form of 2014, so this note is checked on the 2014 cell below.
        notes.createNote("Lama", 2, 3, 0, 5, "none", "normal", "default");
        Calendar today = Calendar.getInstance();
        notes.createNote("Hari ini", today.get(Calendar.MONTH), today.get(Calendar.DATE),
                today.get(Calendar.YEAR), 2, "none", "normal", "default");
        CaldroidRepeat activity = StartApp.open(2021, 5).get();

        // This map holds colour resource ids, so the entries are compared with R.color constants,
        // not with resolved values.
        java.util.Map<DateTime, Integer> text = StartApp.calendar(activity).getTextColorForDateTimeMap();
        assertEquals(R.color.red, (int) text.get(day(2014, 0, 1)));
        assertEquals(R.color.green, (int) text.get(day(2019, 5, 3)));
        assertEquals(R.color.red, (int) text.get(day(2020, 7, 17)));
        assertEquals(R.color.green, (int) text.get(day(2021, 4, 12)));
        assertEquals(R.color.red, (int) text.get(day(2021, 4, 13)));

        // Note colour 3 gives R.color.old and colour 5 gives R.color.grerd as plain colour
        // backgrounds.
        assertEquals(color(R.color.old), colorOf(background(activity, 2021, 4, 20)));
        assertEquals(color(R.color.grerd), colorOf(background(activity, 2014, 2, 3)));
        // For today the background is a drawable resource that replaces the note's colour, so the
        // check reads which resource it was made from instead of a colour.
        assertEquals(R.drawable.rosatoday, shadowOf(background(activity, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DATE))).getCreatedFromResId());
    }

    @Test
    public void tapTogglesTheSelectionAndShowsTheDay() {
        DataBaseHelper notes = notes();
        notes.createNote("Kurban", 7, 11, 2019, 1, "none", "anual", "default");
        notes.createNote("Rapat", 7, 21, 2019, 1, "none", "normal", "default");
        CaldroidRepeat activity = StartApp.open(2019, 8).get();

        tap(activity, date(2019, 7, 17));
        // The first tap selects the date with the bluerep colour and shows its line; the second
        // tap on the same date removes the background.
        assertEquals(color(R.color.bluerep), colorOf(background(activity, 2019, 7, 17)));
        assertEquals(View.VISIBLE, textLine(activity).getVisibility());
        assertEquals("17 Aug 2019: Hari Kemerdekaan RI", textLine(activity).getText().toString());
        tap(activity, date(2019, 7, 17));
        assertNull(background(activity, 2019, 7, 17));

        tap(activity, date(2019, 7, 11));
        // On a holiday that also has a yearly note, the holiday name comes first and the note
        // follows on a new line with its label.
        assertEquals("11 Aug 2019: Idul Adha 1440 H\n[Tahunan] Kurban", textLine(activity).getText().toString());
        tap(activity, date(2019, 7, 21));
        assertEquals("21 Aug 2019: Rapat", textLine(activity).getText().toString());
        tap(activity, date(2019, 7, 20));
        // A date with neither a holiday nor a note hides the text line instead of leaving it
        // empty.
        assertEquals(View.GONE, textLine(activity).getVisibility());
    }

    @Test
    public void comingBackShowsToday() {
        Calendar today = Calendar.getInstance();
        notes().createNote("Hari ini", today.get(Calendar.MONTH), today.get(Calendar.DATE),
                today.get(Calendar.YEAR), 1, "none", "normal", "default");
        ActivityController<CaldroidRepeat> controller = StartApp.open(2019, 8);
        tap(controller.get(), date(2019, 7, 20));
        // Pausing and resuming resets the line to today and its note, replacing the day tapped
        // before. The line uses the default-locale "dd MMM yyyy" format.
        controller.pause().resume();
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(today.getTime()) + ": Hari ini",
                textLine(controller.get()).getText().toString());
    }

    @Test
    public void menuNeedsADateThenOpensTheNoteDialog() {
        CaldroidRepeat activity = StartApp.open(2019, 8).get();
        // With no date selected, the menu item only shows a toast.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals("Anda tidak memilih hari", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        tap(activity, date(2019, 7, 20));
        Dialog dialog = openDialog(activity);
        assertTrue(dialog.isShowing());
        // A ScrollView as the root of the content marks the note dialog under the default theme.
        assertTrue(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) instanceof ScrollView);
    }

    @Test
    public void dialogColoursAlarmBoxAndSound() {
        CaldroidRepeat activity = StartApp.open(2019, 8).get();
        tap(activity, date(2019, 7, 20));
        Dialog dialog = openDialog(activity);
        ToggleButton blue = dialog.findViewById(R.id.toggle1);
        ToggleButton orange = dialog.findViewById(R.id.toggle3);
        blue.performClick();
        orange.performClick();
        assertFalse(blue.isChecked());
        // The colour toggles act as one choice: checking orange after blue unchecks blue.
        assertTrue(orange.isChecked());

        View time = dialog.findViewById(R.id.timePicker1);
        View sound = dialog.findViewById(R.id.tonoview);
        assertEquals(View.GONE, time.getVisibility());
        // The alarm checkbox shows the time picker and the sound row, and a second click hides the
        // sound row again.
        dialog.findViewById(R.id.alarmBut).performClick();
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals(View.VISIBLE, sound.getVisibility());
        dialog.findViewById(R.id.alarmBut).performClick();
        assertEquals(View.GONE, sound.getVisibility());

        dialog.findViewById(R.id.buttonAudio).performClick();
        // receiveResult must get the exact intent that the activity started, so the result reaches
        // its onActivityResult with the right request code.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        assertEquals(RingtoneManager.TYPE_NOTIFICATION, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
        TextView chosen = dialog.findViewById(R.id.textAudio);
        // A result that carries no picked URI gives the fixed label for no sound.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals("Audio: Diam", chosen.getText().toString());
        Uri picked = Settings.System.DEFAULT_NOTIFICATION_URI;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        // Robolectric can give this title only because StartApp.open registered media info for the
        // default notification URI.
        assertEquals("Audio: " + RingtoneManager.getRingtone(context, picked).getTitle(context),
                chosen.getText().toString());
    }

    @Test
    public void saveNeedsAColourThenWritesEverySelectedDate() {
        DataBaseHelper notes = notes();
        // An existing note on one of the two dates, stored with year 0 for 2014, so the save below
        // must update it instead of adding a second row.
        notes.createNote("Lama", 0, 21, 0, 4, "none", "normal", "default");
        CaldroidRepeat activity = StartApp.open(2014, 1).get();
        tap(activity, date(2014, 0, 20));
        tap(activity, date(2014, 0, 21));
        Dialog dialog = openDialog(activity);
        ((EditText) dialog.findViewById(R.id.editBody)).setText("Libur");

        dialog.findViewById(R.id.buttonDial).performClick();
        // Without a colour, saving only shows a toast, and the activity keeps running.
        assertEquals("Anda harus memilih warna", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // toggle2 selects colour 2, which the updated row is expected to carry.
        dialog.findViewById(R.id.toggle2).performClick();
        dialog.findViewById(R.id.buttonDial).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
        Cursor updated = notes.fetchNote(0, 21, 0);
        // A count of 1 shows the existing note was replaced in place rather than duplicated.
        assertEquals(1, updated.getCount());
        assertEquals("Libur", updated.getString(updated.getColumnIndexOrThrow("body")));
        assertEquals(2, updated.getInt(updated.getColumnIndexOrThrow("color")));
        Cursor created = notes.fetchNote(0, 20, 0);
        assertEquals(1, created.getCount());
        // With the alarm box off, a new row stores "none" and the default tone.
        assertEquals("none", created.getString(created.getColumnIndexOrThrow("alarm")));
        assertEquals("default", created.getString(created.getColumnIndexOrThrow("tono")));
    }

    @Test
    public void alarmShowsTheNoteAndIsCancelledWhenTheBoxIsOff() throws Exception {
        // 11 February and 1 December: day and zero-based month digits that join to the same text.
        Date future = date(Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 11);
        // Both dates fall in the next year, so their alarm times are still ahead of now whenever
        // the test runs.
        Date other = date(Calendar.getInstance().get(Calendar.YEAR) + 1, 11, 1);
        CaldroidRepeat activity = StartApp.open(2019, 8).get();
        // The browsable months end in 2024: the listener takes the later dates as the grid would.
        StartApp.calendar(activity).getCaldroidListener().onSelectDate(future, null);
        StartApp.calendar(activity).getCaldroidListener().onSelectDate(other, null);
        Dialog dialog = openDialog(activity);
        ((EditText) dialog.findViewById(R.id.editBody)).setText("Periksa");
        dialog.findViewById(R.id.toggle1).performClick();
        ((CheckBox) dialog.findViewById(R.id.alarmBut)).performClick();
        TimePicker time = dialog.findViewById(R.id.timePicker1);
        time.setHour(9);
        time.setMinute(30);
        dialog.findViewById(R.id.buttonDial).performClick();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Two alarms are scheduled, one per selected date, so the two dates whose digits join
        // alike still do not replace each other.
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The trigger is local midnight of the first date plus 9 h 30 min, that is 34200 seconds,
        // and is compared in whole seconds.
        assertEquals(future.getTime() / 1000 + (9 * 60 + 30) * 60, alarm.getTriggerAtMs() / 1000);
        // Date.getYear counts from 1900, and the month is zero-based; the alarm column keeps the
        // hour without padding.
        Cursor saved = notes().fetchNote(1, 11, future.getYear() + 1900);
        assertEquals("9:30", saved.getString(saved.getColumnIndexOrThrow("alarm")));

        // Firing the alarm's PendingIntent and then idling the main looper delivers the broadcast
        // to NotificationService, which posts the note's body as the text.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("Periksa", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        activity = StartApp.open(2019, 8).get();
        StartApp.calendar(activity).getCaldroidListener().onSelectDate(future, null);
        StartApp.calendar(activity).getCaldroidListener().onSelectDate(other, null);
        dialog = openDialog(activity);
        dialog.findViewById(R.id.toggle1).performClick();
        dialog.findViewById(R.id.buttonDial).performClick();
        // Saving the same dates again with the alarm box off cancels both earlier alarms.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void deleteRemovesTheNoteOfEverySelectedDate() {
        DataBaseHelper notes = notes();
        notes.createNote("Satu", 7, 20, 2019, 1, "none", "normal", "default");
        notes.createNote("Dua", 7, 21, 2019, 1, "none", "normal", "default");
        CaldroidRepeat activity = StartApp.open(2019, 8).get();
        tap(activity, date(2019, 7, 20));
        tap(activity, date(2019, 7, 21));
        // One press of delete removes the note of each selected date and then finishes the
        // activity.
        openDialog(activity).findViewById(R.id.deleteBut).performClick();
        assertEquals(0, notes.fetchNote(7, 20, 2019).getCount());
        assertEquals(0, notes.fetchNote(7, 21, 2019).getCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationKeepsTheMonth() {
        ActivityController<CaldroidRepeat> controller = StartApp.open(2019, 8);
        StartApp.calendar(controller.get()).nextMonth();
        controller.recreate();
        // After nextMonth and a recreate, the calendar keeps the month it moved to, 9, instead of
        // returning to the extra's 8.
        assertEquals(9, StartApp.calendar(controller.get()).getMonth());
    }
}
