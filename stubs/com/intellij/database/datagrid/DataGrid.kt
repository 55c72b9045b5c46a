// Stand-in for the host IDE's data grid types: only what the add-on and the stand-in grid call.
package com.intellij.database.datagrid

import com.intellij.openapi.project.Project
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.UIManager
import javax.swing.table.AbstractTableModel
import javax.swing.table.TableModel

data class ModelIndex<T>(val value: Int)

data class GridColumn(val name: String, val typeName: String)

class GridRow(val values: List<String>)

interface GridModel<R, C> : TableModel {
  fun getColumn(index: ModelIndex<C>): C?
}

class DataGridListModel(@Suppress("UNUSED_PARAMETER") valuesEqual: (Any?, Any?) -> Boolean) :
  AbstractTableModel(), GridModel<GridRow, GridColumn> {
  private var columns = listOf<GridColumn>()
  private var rows = listOf<GridRow>()

  fun set(columns: List<GridColumn>, rows: List<GridRow>) {
    this.rows = rows
    if (columns == this.columns) return fireTableDataChanged()
    this.columns = columns
    fireTableStructureChanged()
  }

  override fun getColumn(index: ModelIndex<GridColumn>) = columns.getOrNull(index.value)
  override fun getRowCount() = rows.size
  override fun getColumnCount() = columns.size
  override fun getColumnName(column: Int) = columns[column].name
  override fun getValueAt(row: Int, column: Int) = rows[row].values[column]
}

interface GridPagingModel<R, C> {
  var pageSize: Int
  /** 1-based index of the page's first row. */
  var pageStart: Int
  var totalRowCount: Long
}

interface MultiPageModel<R, C> : GridPagingModel<R, C> {
  fun addPageModelListener(listener: PageModelListener)

  interface PageModelListener {
    fun pageSizeChanged()
    fun pageStartChanged()
  }
}

class MultiPageModelImpl<R, C>(model: GridModel<R, C>, storage: Any?) : MultiPageModel<R, C> {
  private val listeners = mutableListOf<MultiPageModel.PageModelListener>()
  override var pageSize = 0
    set(value) {
      if (field == value) return
      field = value
      listeners.forEach { it.pageSizeChanged() }
    }
  override var pageStart = 1
    set(value) {
      field = value
      listeners.forEach { it.pageStartChanged() }
    }
  override var totalRowCount = 0L

  override fun addPageModelListener(listener: MultiPageModel.PageModelListener) {
    listeners += listener
  }
}

interface GridLoader {
  fun loadNextPage()
  fun loadPreviousPage()
  fun reloadCurrentPage()
}

abstract class GridDataHookUpBase<R, C>(project: Project) : GridDataHookUp<R, C>

class GridSelection(val selectedRows: Array<ModelIndex<GridRow>>, val selectedColumns: Array<ModelIndex<GridColumn>>)

interface CoreGrid<R, C> {
  val dataHookup: GridDataHookUp<R, C>
}

interface DataGrid : CoreGrid<GridRow, GridColumn> {
  val project: Project
  /** Model indices, also while the rows are sorted. */
  val selectionModel: GridSelection

  interface ActiveGridListener {
    fun onColumnSortingToggled(grid: DataGrid)
  }
}

interface RemovableView {
  fun getViewComponent(): JComponent?
  fun onRemoved()
}

open class GridHelperImpl(editable: Boolean) {
  /**
   * Every column gets the same Swing tree leaf icon, whatever its type or forDisplay, where the
   * host IDE picks a header icon per column.
   */
  open fun getColumnIcon(grid: CoreGrid<GridRow, GridColumn>, column: GridColumn, forDisplay: Boolean): Icon? =
    UIManager.getIcon("Tree.leafIcon")

  /**
   * The tooltip is only the column's bare type name, not HTML as the host IDE builds, and null for
   * an index past the last column.
   */
  open fun getColumnTooltipHtml(grid: CoreGrid<GridRow, GridColumn>, columnIdx: ModelIndex<GridColumn>): String? =
    grid.dataHookup.dataModel.getColumn(columnIdx)?.typeName
}
