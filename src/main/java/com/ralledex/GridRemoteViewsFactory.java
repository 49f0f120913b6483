/*
 * Supplies the 42 cells of a month-grid home-screen widget. The host calls onCreate to open the
 * DataBaseHelper, then getCount and getViewAt for each cell, and onDestroy to close it. getViewAt
 * maps a cell index to a date in the previous, current or following month, using the weekday the
 * current month starts on and the "weekstart" preference. Each cell's background comes from a
 * color code stored in the database for that date, and its text color from its column and from
 * year-specific resource tables of marked days; today's cell also gets a red marker. The cell's
 * day, month and year go into a fill-in intent so a click can tell which date was tapped.
 */
package com.ralledex;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.rhappsody.indonesiakalender2014.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Keeps no per-cell state between calls: the fields below are overwritten by every getViewAt, so
 * each cell depends only on its position, the clock, preferences and the database.
 */
class GridRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context mContext;
    /**
     * Six rows of seven columns: the 1st falls at most at index 7, so even a 31-day month ends by
     * index 37 and the rest are next-month days.
     */
    private static final int mCount = 42;
    /**
     * Widget id read from the launching intent; it is INVALID_APPWIDGET_ID when the extra is
     * absent.
     */
    private int mAppWidgetId;
    /**
     * Opened in onCreate and closed in onDestroy; getViewAt queries it, so cells can only be built
     * between those two calls.
     */
    private DataBaseHelper mDbHelper;

    /**
     * Parallel day and month tables of marked dates, where index i of a months array pairs with
     * index i of the matching days array: 2017 uses days8/months8, 2018 days9/months9, 2019
     * days10/months10 (red) and days11/months11 (green), 2020 days12/months12 (red) and
     * days13/months13 (green), 2021 days22/months22 (red) and days23/months23 (green).
     */
    int[] days8;
    int[] months8;
    int[] months9;
    int[] days9;
    String[] nacionales7;
    String[] murcia7;
    int[] days10;
    int[] months10;
    Date selectedDate;
    int[] months11;
    int[] days11;
    int[] months12;
    int[] days12;
    int[] days13;
    int[] months13;

    int[] months22;
    int[] days22;
    int[] days23;
    int[] months23;

    /**
     * Only records the context and widget id; opening the database waits until onCreate.
     */
    public GridRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    /**
     * Called by the host before any getViewAt; opens the database that every cell reads its note
     * color from.
     */
    public void onCreate() {
        mDbHelper = new DataBaseHelper(mContext);
        mDbHelper.open();
    }

    /**
     * Closes the helper opened in onCreate; no cell can be built after this.
     */
    public void onDestroy() {
        mDbHelper.close();
    }

    /**
     * Returning null lets the host show its default loading view.
     */
    public RemoteViews getLoadingView() {
        return null;
    }

    /**
     * Every cell is built from the same wrow layout, so one view type covers them all.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * The cell index doubles as its id, and hasStableIds returns true, so the host can match a
     * cell across refreshes by position.
     */
    public long getItemId(int position) {
        return position;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Nothing is cached, since getViewAt recomputes everything from the clock, preferences and
     * database on each call, so there is nothing to reload here.
     */
    public void onDataSetChanged() {
    }

    /**
     * Fixed at 42 whatever the month's length; cells outside the current month show days of the
     * neighbouring months.
     */
    public int getCount() {
        return mCount;
    }

    /**
     * Builds one cell in a fixed order: load the tables, pick the column text color, map the
     * position to a date, set the background from the note, apply holiday text colors, mark today,
     * then set the label and click intent. Later setTextColor calls replace earlier ones, which is
     * how holiday colors override the grey and weekend colors.
     */
    public RemoteViews getViewAt(int position) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                "ActivityPREF", Context.MODE_PRIVATE);
        selectedDate =  new Date(System.currentTimeMillis());
        final int prov = sharedPreferences.getInt("prov", 0);
        final int ccaa = sharedPreferences.getInt("ccaa", 0);

        // The tables are read from resources again on every call. The loops below index each days
        // array by its months array's length, so each days array must be at least as long as its
        // months array.
        days8 = new int[mContext.getResources()
                .getIntArray(R.array.dias_diecisiete).length];
        months8 = new int[mContext.getResources()
                .getIntArray(R.array.meses_diecisiete).length];
        days8 = mContext.getResources().getIntArray(R.array.dias_diecisiete);
        months8 = mContext.getResources().getIntArray(R.array.meses_diecisiete);

        days9 = new int[mContext.getResources()
                .getIntArray(R.array.dias_indonesia_dieciocho).length];
        months9 = new int[mContext.getResources()
                .getIntArray(R.array.meses_indonesia_dieciocho).length];
        days9 = mContext.getResources().getIntArray(
                R.array.dias_indonesia_dieciocho);
        months9 = mContext.getResources().getIntArray(
                R.array.meses_indonesia_dieciocho);

        days10 = new int[mContext.getResources()
                .getIntArray(R.array.dias_indonesia_diecinueve).length];
        months10 = new int[mContext.getResources()
                .getIntArray(R.array.meses_indonesia_diecinueve).length];
        days10 = mContext.getResources().getIntArray(
                R.array.dias_indonesia_diecinueve);
        months10 = mContext.getResources().getIntArray(
                R.array.meses_indonesia_diecinueve);

        days11 = new int[mContext.getResources()
                .getIntArray(R.array.dias_indonesia_v_diecinueve).length];
        months11 = new int[mContext.getResources()
                .getIntArray(R.array.meses_indonesia_v_diecinueve).length];
        days11 = mContext.getResources().getIntArray(
                R.array.dias_indonesia_v_diecinueve);
        months11 = mContext.getResources().getIntArray(
                R.array.meses_indonesia_v_diecinueve);

        days12 = new int[mContext.getResources()
                .getIntArray(R.array.dias_indonesia_2020).length];
        months12 = new int[mContext.getResources()
                .getIntArray(R.array.meses_indonesia_2020).length];
        days12 = mContext.getResources().getIntArray(
                R.array.dias_indonesia_2020);
        months12 = mContext.getResources().getIntArray(
                R.array.meses_indonesia_2020);


        days13 = new int[mContext.getResources()
                .getIntArray(R.array.dias_indonesia_v_2020).length];
        months13 = new int[mContext.getResources()
                .getIntArray(R.array.meses_indonesia_v_2020).length];
        days13 = mContext.getResources().getIntArray(
                R.array.dias_indonesia_v_2020);
        months13 = mContext.getResources().getIntArray(
                R.array.meses_indonesia_v_2020);

        days22 = new int[mContext.getResources()
                .getIntArray(R.array.dias_indonesia_2021).length];
        months22 = new int[mContext.getResources()
                .getIntArray(R.array.meses_indonesia_2021).length];
        days22 = mContext.getResources().getIntArray(
                R.array.dias_indonesia_2021);
        months22 = mContext.getResources().getIntArray(
                R.array.meses_indonesia_2021);


        days23 = new int[mContext.getResources()
                .getIntArray(R.array.dias_indonesia_v_2021).length];
        months23 = new int[mContext.getResources()
                .getIntArray(R.array.meses_indonesia_v_2021).length];
        days23 = mContext.getResources().getIntArray(
                R.array.dias_indonesia_v_2021);
        months23 = mContext.getResources().getIntArray(
                R.array.meses_indonesia_v_2021);


        // A new RemoteViews is built for every cell; nothing is reused between positions.
        RemoteViews mView = new RemoteViews(mContext.getPackageName(),
                R.layout.wrow);

        // Set the text
        mView.setTextViewText(R.id.calendar_tv,
                Integer.toString(position));
        // Cleared first so that only today's cell, marked near the end, shows the marker.
        mView.setInt(R.id.today_tv, "setBackgroundColor", Color.TRANSPARENT);
        // Expected to be 0 or 1. With the offset formula below, 1 puts Monday in column 0 and
        // Sunday in column 6, while 0 puts Sunday in column 0. The default is Calendar.SUNDAY,
        // whose value is 1.
        int startDay = PreferenceManager.getDefaultSharedPreferences(mContext)
                .getInt("weekstart", Calendar.SUNDAY);
        Bundle extras = new Bundle();
        Intent fillInIntent = new Intent();

        int type;
        // Column of the cell within the week; weekend columns are drawn in red
        int startOfMonthPos = position % 7;
        // Column 6 is Sunday when startDay is 1 and column 0 is Sunday when it is 0; any other
        // startDay value leaves every column black.
        if (startOfMonthPos == 6 && startDay == 1) {
            mView.setTextColor(R.id.calendar_tv, 0xffff0000);
        } else if (startOfMonthPos == 0 && startDay == 0) {
            mView.setTextColor(R.id.calendar_tv, 0xffff0000);
        } else {

            mView.setTextColor(R.id.calendar_tv, 0xff000000);
        }

        // Load basic info from the widget and calendar
        Calendar cal = Calendar.getInstance();
        // Moves to the 1st of the current month so that DAY_OF_WEEK gives the weekday the month
        // starts on; the time of day is kept, which does not change the day fields.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);

        int firstDay = cal.get(Calendar.DAY_OF_WEEK);
        // Sunday (1) is mapped to 8. With startDay 1 this places the 1st in column 6 (position 6 -
        // 8 + 2 = 0) rather than before position 0. With startDay 0 it places the 1st at position
        // 7, leaving a full first row of the previous month.
        firstDay = (firstDay == 1) ? 8 : firstDay;
        // Zero-based index into the current month: 0 is the 1st, negative values fall in the
        // previous month, and values at or past daysOfMonth fall in the next month. Example: a
        // month starting on Wednesday (4) with startDay 1 gives position 0 → 0 - 4 + 1 + 1 = -2,
        // and position 2 → 0, the 1st.
        int monthFirstPosition = position - firstDay + 1 + startDay;
        // Length of the current month, taken from a fresh instance for today's month rather than
        // from cal.
        int daysOfMonth = Calendar.getInstance().getActualMaximum(
                Calendar.DAY_OF_MONTH);

        // Work out which month the cell belongs to
        if (monthFirstPosition < 0) {
            // This belongs to last month
            cal.add(Calendar.DATE, -1);
            type = -1;
            // cal was the 1st, so stepping back one day left it on the last day of the previous
            // month. That month's length turns the negative offset into a day index: offset -2
            // with a 31-day month gives 29, shown as 30, and offset -1 gives 30, shown as 31.
            daysOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            monthFirstPosition = daysOfMonth + monthFirstPosition;
            // Month is stored zero-based, exactly as Calendar.MONTH returns it.
            extras.putInt("monthOfWidget", cal.get(Calendar.MONTH));
            extras.putInt("yearOfWidget", cal.get(Calendar.YEAR));
        } else if (monthFirstPosition >= daysOfMonth) {
            type = 1;
            // Adding one month to the 1st lands on the 1st of the next month, and it rolls the
            // year over when the current month is December.
            cal.add(Calendar.MONTH, 1);
            // Example: in a 30-day month, offset 30 becomes 0 (the 1st) and offset 35 becomes 5
            // (the 6th).
            monthFirstPosition = monthFirstPosition - daysOfMonth;
            extras.putInt("monthOfWidget", cal.get(Calendar.MONTH));
            extras.putInt("yearOfWidget", cal.get(Calendar.YEAR));
        } else {
            // Replaced with the current time, so the current-month branch further down works with
            // today's date.
            cal = Calendar.getInstance();
            type = 0;
            extras.putInt("monthOfWidget", cal.get(Calendar.MONTH));
            extras.putInt("yearOfWidget", cal.get(Calendar.YEAR));
        }

        // Coloring the end of prev and start of next widget
        if (type == -1) {
            // Grey marks days of neighbouring months; a holiday match further down can still
            // replace it with red or green.
            mView.setTextColor(R.id.calendar_tv, 0xffcccccc);

            // Looked up by the neighbouring month's zero-based month, the 1-based day and that
            // month's year.
            Cursor mCursor = mDbHelper.fetchNote(cal.get(Calendar.MONTH),
                    monthFirstPosition + 1, cal.get(Calendar.YEAR));

            // A date with no stored row gets a white background.
            if (mCursor.getCount() > 0) {

                int color = mCursor.getInt(mCursor
                        .getColumnIndexOrThrow("color"));


                // The stored color may be a color resource id, a dimen resource id or a small
                // code, and each branch accepts the forms it lists for one color. Codes 1 to 5 map
                // to blue, prd, old, brd and grerd; any other value falls back to white.
                if (color == R.color.blue || color == R.dimen.cardview_default_radius
                        || color == 1) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.blue));

                } else if (color == R.color.old || color == R.dimen.notification_subtext_size
                        || color == 3) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.old));

                } else if (color == R.color.prd
                        || color == 2) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.prd));

                } else if (color == R.color.brd || color == R.dimen.compat_button_inset_horizontal_material
                        || color == 4) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.brd));

                } else if (color == R.color.grerd || color == R.dimen.notification_right_side_padding_top
                        || color == 5) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.grerd));

                } else {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            Color.WHITE);
                }

            } else {

                mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                        Color.WHITE);

            }
            // Closed in both outcomes, after any color has been read.
            mCursor.close();

            // Tables exist only for 2017 through 2021, so dates in other years keep their current
            // text color. A match also needs the table's months to use the same zero-based
            // numbering as Calendar.MONTH, with January as 0.
            if (cal.get(Calendar.YEAR) == 2017) {
                for (int i = 0; i < months8.length; i++) {
                    if (months8[i] == cal.get(Calendar.MONTH)
                            && days8[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));

                    }
                }
            }
            if (cal.get(Calendar.YEAR) == 2018) {
                for (int i = 0; i < months9.length; i++) {
                    if (months9[i] == cal.get(Calendar.MONTH)
                            && days9[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));


                    }
                }
            }

            // Green entries are applied before red ones, so a date listed in both tables ends up
            // red.
            if (cal.get(Calendar.YEAR) == 2019) {
                for (int i = 0; i < months11.length; i++) {
                    if (months11[i] == cal.get(Calendar.MONTH)
                            && days11[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.green));

                    }
                }
                for (int i = 0; i < months10.length; i++) {
                    if (months10[i] == cal.get(Calendar.MONTH)
                            && days10[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));


                    }
                }
            }

            if (cal.get(Calendar.YEAR) == 2020) {
                for (int i = 0; i < months13.length; i++) {
                    if (months13[i] == cal.get(Calendar.MONTH)
                            && days13[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.green));

                    }
                }
                for (int i = 0; i < months12.length; i++) {
                    if (months12[i] == cal.get(Calendar.MONTH)
                            && days12[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));


                    }
                }
            }

            if (cal.get(Calendar.YEAR) == 2021) {
                for (int i = 0; i < months23.length; i++) {
                    if (months23[i] == cal.get(Calendar.MONTH)
                            && days23[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.green));

                    }
                }
                for (int i = 0; i < months22.length; i++) {
                    if (months22[i] == cal.get(Calendar.MONTH)
                            && days22[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));


                    }
                }
            }


        } else if (type == 1) {
            // Same steps as the previous-month branch, applied to the next-month date now held in
            // cal.
            mView.setTextColor(R.id.calendar_tv, 0xffcccccc);

            Cursor mCursor = mDbHelper.fetchNote(cal.get(Calendar.MONTH),
                    monthFirstPosition + 1, cal.get(Calendar.YEAR));
            if (mCursor.getCount() > 0) {
                int color = mCursor.getInt(mCursor
                        .getColumnIndexOrThrow("color"));


                if (color == R.color.blue || color == R.dimen.cardview_default_radius
                        || color == 1) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.blue));

                } else if (color == R.color.old || color == R.dimen.notification_subtext_size
                        || color == 3) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.old));

                } else if (color == R.color.prd
                        || color == 2) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.prd));

                } else if (color == R.color.brd || color == R.dimen.compat_button_inset_horizontal_material
                        || color == 4) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.brd));

                } else if (color == R.color.grerd || color == R.dimen.notification_right_side_padding_top
                        || color == 5) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.grerd));

                } else {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            Color.WHITE);
                }

            } else {

                mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                        Color.WHITE);

            }
            mCursor.close();

            if (cal.get(Calendar.YEAR) == 2017) {
                for (int i = 0; i < months8.length; i++) {
                    if (months8[i] == cal.get(Calendar.MONTH)
                            && days8[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));

                    }
                }
            }
            if (cal.get(Calendar.YEAR) == 2018) {
                for (int i = 0; i < months9.length; i++) {
                    if (months9[i] == cal.get(Calendar.MONTH)
                            && days9[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));

                    }
                }
            }

            // The same green-then-red order as above applies here, so red wins for a date listed
            // in both tables.
            if (cal.get(Calendar.YEAR) == 2019) {
                for (int i = 0; i < months11.length; i++) {
                    if (months11[i] == cal.get(Calendar.MONTH)
                            && days11[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.green));

                    }
                }
                for (int i = 0; i < months10.length; i++) {
                    if (months10[i] == cal.get(Calendar.MONTH)
                            && days10[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));


                    }
                }
            }

            if (cal.get(Calendar.YEAR) == 2020) {
                for (int i = 0; i < months13.length; i++) {
                    if (months13[i] == cal.get(Calendar.MONTH)
                            && days13[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.green));

                    }
                }
                for (int i = 0; i < months12.length; i++) {
                    if (months12[i] == cal.get(Calendar.MONTH)
                            && days12[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));


                    }
                }
            }

            if (cal.get(Calendar.YEAR) == 2021) {
                for (int i = 0; i < months23.length; i++) {
                    if (months23[i] == cal.get(Calendar.MONTH)
                            && days23[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.green));

                    }
                }
                for (int i = 0; i < months22.length; i++) {
                    if (months22[i] == cal.get(Calendar.MONTH)
                            && days22[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));


                    }
                }
            }
        }
        // Coloring the today background

        else {
            // For current-month cells cal holds today, so its month and year belong to the cell
            // and its DATE feeds the today check below.
            cal = Calendar.getInstance();

            Cursor mCursor = mDbHelper.fetchNote(cal.get(Calendar.MONTH),
                    monthFirstPosition + 1, cal.get(Calendar.YEAR));
            // Writes the same values that were stored before the branch.
            extras.putInt("monthOfWidget", cal.get(Calendar.MONTH));
            extras.putInt("yearOfWidget", cal.get(Calendar.YEAR));

            if (mCursor.getCount() > 0) {
                int color = mCursor.getInt(mCursor
                        .getColumnIndexOrThrow("color"));


                if (color == R.color.blue || color == R.dimen.cardview_default_radius
                        || color == 1) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.blue));

                } else if (color == R.color.old || color == R.dimen.notification_subtext_size
                        || color == 3) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.old));

                } else if (color == R.color.prd
                        || color == 2) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.prd));

                } else if (color == R.color.brd || color == R.dimen.compat_button_inset_horizontal_material
                        || color == 4) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.brd));

                } else if (color == R.color.grerd || color == R.dimen.notification_right_side_padding_top
                        || color == 5) {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            mContext.getResources().getColor(R.color.grerd));

                } else {
                    mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                            Color.WHITE);
                }

            } else {

                mView.setInt(R.id.calendar_tv, "setBackgroundColor",
                        Color.WHITE);

            }
            mCursor.close();

            // Here the text keeps the weekend or weekday color from earlier unless one of these
            // tables matches.
            if (cal.get(Calendar.YEAR) == 2017) {
                for (int i = 0; i < months8.length; i++) {
                    if (months8[i] == cal.get(Calendar.MONTH)
                            && days8[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));

                    }
                }
            }
            if (cal.get(Calendar.YEAR) == 2018) {
                for (int i = 0; i < months9.length; i++) {
                    if (months9[i] == cal.get(Calendar.MONTH)
                            && days9[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));

                    }
                }
            }

            if (cal.get(Calendar.YEAR) == 2019) {
                for (int i = 0; i < months11.length; i++) {
                    if (months11[i] == cal.get(Calendar.MONTH)
                            && days11[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.green));

                    }
                }
                for (int i = 0; i < months10.length; i++) {
                    if (months10[i] == cal.get(Calendar.MONTH)
                            && days10[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));

                    }
                }
            }


            // As above, green is set first and red second, so a date in both tables is shown red.
            if (cal.get(Calendar.YEAR) == 2020) {
                for (int i = 0; i < months13.length; i++) {
                    if (months13[i] == cal.get(Calendar.MONTH)
                            && days13[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.green));

                    }
                }
                for (int i = 0; i < months12.length; i++) {
                    if (months12[i] == cal.get(Calendar.MONTH)
                            && days12[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));

                    }
                }
            }

            if (cal.get(Calendar.YEAR) == 2021) {
                for (int i = 0; i < months23.length; i++) {
                    if (months23[i] == cal.get(Calendar.MONTH)
                            && days23[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.green));

                    }
                }
                for (int i = 0; i < months22.length; i++) {
                    if (months22[i] == cal.get(Calendar.MONTH)
                            && days22[i] == monthFirstPosition + 1) {

                        mView.setTextColor(R.id.calendar_tv, mContext
                                .getResources().getColor(R.color.red));

                    }
                }
            }

            // Compares today's day of month with this cell's 1-based day. Only current-month cells
            // reach this check, so a neighbouring month's day with the same number is never
            // marked.
            if (cal.get(Calendar.DATE) == monthFirstPosition + 1) {
                // If we are inside the code, then we are processing today's
                // widget
                mView.setInt(R.id.today_tv, "setBackgroundColor", 0xFfff0000);
            }


        }

        // Replaces the position number set at the start with the 1-based day of month.
        mView.setTextViewText(R.id.calendar_tv,
                Integer.toString(monthFirstPosition + 1));
        // Together with monthOfWidget and yearOfWidget this gives the full date; the month stays
        // zero-based.
        extras.putInt("dayOfWidget", monthFirstPosition + 1);

        // Attach the day, month and year of the cell to the click intent
        fillInIntent.putExtras(extras);
        // Derives the action string from the cell index, so each cell's intent carries a distinct
        // action.
        fillInIntent.setAction(position + " ");

        // Clicks only fire when the hosting collection view has a pending intent template, which
        // this fill-in intent is merged into.
        mView.setOnClickFillInIntent(R.id.calendar_tv, fillInIntent);
        return mView;
    }
}
