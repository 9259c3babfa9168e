package org.achartengine.renderer;

import java.io.Serializable;

import org.achartengine.chart.PointStyle;

/** Stand-in for the charting library's per-series renderer: it only keeps the settings. */
public class XYSeriesRenderer implements Serializable {
	/**
	 * Unlike the charting library, this stub offers no getters for these settings.
	 */
	private int color;
	private PointStyle pointStyle;
	private boolean fillPoints;
	private boolean fillBelowLine;
	private int fillBelowLineColor;

	public void setColor(int color) {
		this.color = color;
	}

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}

	public void setFillBelowLine(boolean fill) {
		fillBelowLine = fill;
	}

	public void setFillBelowLineColor(int color) {
		fillBelowLineColor = color;
	}
}
