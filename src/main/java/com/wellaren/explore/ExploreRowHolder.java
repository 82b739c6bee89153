package com.wellaren.explore;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

final class ExploreRowHolder {
	TextView title;
	SimpleDraweeView icon;
	ImageView checkbox;
}
