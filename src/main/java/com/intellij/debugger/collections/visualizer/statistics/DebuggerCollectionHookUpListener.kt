/*
 * Logs a sort-column usage event for the grid's project each time a data grid's column sorting is
 * toggled.
 */
package com.intellij.debugger.collections.visualizer.statistics

import com.intellij.database.datagrid.DataGrid

class DebuggerCollectionHookUpListener : DataGrid.ActiveGridListener {
  override fun onColumnSortingToggled(grid: DataGrid) {
    DebuggerCollectionPanelStatisticsCollector.logSortColumn(grid.project)
  }
}
