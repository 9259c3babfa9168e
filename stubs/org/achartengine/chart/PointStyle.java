package org.achartengine.chart;

/** Stand-in for the charting library's point styles: only the one the charts use. */
public enum PointStyle {
	CIRCLE
}
