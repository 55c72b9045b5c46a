/*
 * Listens to a paged grid model and logs the new page size, read back from that model, as a usage
 * event for the given project whenever the size changes.
 */
package com.intellij.debugger.collections.visualizer.statistics

import com.intellij.database.datagrid.MultiPageModel
import com.intellij.openapi.project.Project

@Suppress("UnstableApiUsage")
class DebuggerCollectionPageModelListener (
  private val project: Project,
  private val pageModel: MultiPageModel<*, *>
): MultiPageModel.PageModelListener {
  override fun pageSizeChanged() {
    DebuggerCollectionPanelStatisticsCollector.logChangePageSize(project, pageModel.pageSize)
  }

  override fun pageStartChanged() {
    // Page start changes are not tracked.
  }
}
