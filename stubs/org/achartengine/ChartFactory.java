package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Stand-in for the charting library's factory. It draws nothing: the Intent it builds opens
 * GraphicalActivity and carries the dataset and renderer, so the values a chart computed can be
 * read off the Intent.
 */
public class ChartFactory {
	public static final String DATASET = "dataset";
	public static final String RENDERER = "renderer";

	public static Intent getLineChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra(DATASET, dataset);
		intent.putExtra(RENDERER, renderer);
		return intent;
	}
}
