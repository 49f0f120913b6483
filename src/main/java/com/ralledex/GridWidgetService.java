package com.ralledex;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Hands the widget's GridView its cells, built by GridRemoteViewsFactory.
 */
public class GridWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new GridRemoteViewsFactory(getApplicationContext(), intent);
    }
}
