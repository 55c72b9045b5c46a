/*
 * Adjusts the grid helper for debugger collection grids, which show no column icons and no column
 * tooltips.
 */
package com.intellij.debugger.collections.visualizer

import com.intellij.database.datagrid.CoreGrid
import com.intellij.database.datagrid.GridColumn
import com.intellij.database.datagrid.GridHelperImpl
import com.intellij.database.datagrid.GridRow
import com.intellij.database.datagrid.ModelIndex
import org.jetbrains.annotations.ApiStatus
import javax.swing.Icon

@ApiStatus.Internal
class DebuggerCollectionGridHelper : GridHelperImpl(false) {

  /**
   * Returns null for every column, whether or not it is being displayed, so headers have no icon.
   */
  override fun getColumnIcon(grid: CoreGrid<GridRow, GridColumn>, column: GridColumn, forDisplay: Boolean): Icon? {
    return null
  }

  override fun getColumnTooltipHtml(grid: CoreGrid<GridRow, GridColumn>, columnIdx: ModelIndex<GridColumn>): String? {
    return null
  }
}
