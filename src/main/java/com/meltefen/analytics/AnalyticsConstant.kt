/*
 * Shared event and property names for page-view analytics tracking.
 */
package com.meltefen.analytics

object AnalyticsConstant {
    const val PAGE_VIEW_EVENT = "Page View"
    const val PAGE_NAME = "Page Name"
}
