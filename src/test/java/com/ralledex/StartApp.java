package com.ralledex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.rhappsody.indonesiakalender2014.R;
import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Starts the app in Robolectric, the Android host here: opens CaldroidRepeat as its calling screen
 * does, with the year and month given as -Dyear and -Dmonth, and places the month-grid widget as a
 * launcher does. The tests use its helpers for the same parts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** Starts CaldroidRepeat with the caller's year and month extras. */
    static ActivityController<CaldroidRepeat> open(int year, int month) {
        // The host's part: Robolectric's media player knows no sound until it is told of one.
        Context context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo());
        Intent intent = new Intent(context, CaldroidRepeat.class)
                .putExtra("year", year).putExtra("month", month);
        return Robolectric.buildActivity(CaldroidRepeat.class, intent).setup();
    }

    static CaldroidFragment calendar(CaldroidRepeat activity) {
        return (CaldroidFragment) activity.getSupportFragmentManager().findFragmentById(R.id.calendar1);
    }

    /** Places the widget, then takes its cells' factory from the service that it names. */
    static RemoteViewsService.RemoteViewsFactory placeWidget() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(GridWidgetProvider.class, R.layout.widget_grid);
        // What the provider handed the AppWidgetManager, as a launcher receives it.
        RemoteViews views = (RemoteViews) field(((Map<?, ?>) field(widgets, "widgetInfos")).get(id),
                "lastRemoteViews");
        Intent adapter = null;
        for (Object action : (List<?>) field(views, "mActions")) {
            if (action.getClass().getSimpleName().equals("SetRemoteViewsAdapterIntent")) {
                adapter = (Intent) field(action, "mIntent");
            }
        }
        // The system starts the service that the adapter intent names.
        RemoteViewsService service = (RemoteViewsService) Robolectric.buildService(
                Class.forName(adapter.getComponent().getClassName()).asSubclass(Service.class), adapter)
                .create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(adapter);
        factory.onCreate();
        return factory;
    }

    /** Lays out one cell of the widget as the launcher's grid shows it. */
    static TextView cell(RemoteViewsService.RemoteViewsFactory factory, int position) {
        Context context = RuntimeEnvironment.getApplication();
        return factory.getViewAt(position).apply(context, new FrameLayout(context))
                .findViewById(com.caldroid.R.id.calendar_tv);
    }

    static Object field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // Declared higher up.
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name);
    }

    @Test
    public void start() throws ClassNotFoundException {
        CaldroidRepeat activity = open(Integer.getInteger("year", 2019), Integer.getInteger("month", 8)).get();
        System.out.println("CaldroidRepeat: " + calendar(activity).getMonthTitleTextView().getText());
        TextView line = activity.findViewById(R.id.textView1);
        System.out.println("Text line: " + (line.getVisibility() == View.VISIBLE ? line.getText() : "(hidden)"));

        RemoteViewsService.RemoteViewsFactory factory = placeWidget();
        System.out.println("Widget, this month ([today]):");
        StringBuilder grid = new StringBuilder();
        for (int position = 0; position < factory.getCount(); position++) {
            TextView day = cell(factory, position);
            View today = ((View) day.getParent()).findViewById(R.id.today_tv);
            boolean marked = ((ColorDrawable) today.getBackground()).getColor() != 0;
            grid.append(String.format(marked ? "[%2s]" : " %2s ", day.getText()));
            if (position % 7 == 6) {
                grid.append('\n');
            }
        }
        System.out.print(grid);
    }
}
