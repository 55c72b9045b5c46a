/*
 * Defines a counter usage-statistics group with two events, a sort-column event and a page-size
 * change carrying the new size, and exposes one function per event that logs it against a project.
 */
package com.intellij.debugger.collections.visualizer.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project

object DebuggerCollectionPanelStatisticsCollector : CounterUsagesCollector() {
  /**
   * The group id and version 1 label every event registered below in the event log.
   */
  private val GROUP = EventLogGroup("debugger.collection.panel.interaction", 1)

  override fun getGroup() = GROUP

  private val sortColumnEvent = GROUP.registerEvent("sort.column")
  fun logSortColumn(project: Project) {
    sortColumnEvent.log(project)
  }

  /**
   * The size goes into an integer field named size, so a page size of 50 is logged as size 50.
   */
  private val changePageSizeEvent = GROUP.registerEvent("change.page.size", EventFields.Int("size"))
  fun logChangePageSize(project: Project, size: Int) {
    changePageSizeEvent.log(project, size)
  }
}
