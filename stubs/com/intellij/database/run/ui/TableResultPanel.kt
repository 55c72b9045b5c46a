// Stand-in for the host IDE's data grid panel: a JTable over the hook-up's data model, with page controls.
package com.intellij.database.run.ui

import com.intellij.database.datagrid.DataGrid
import com.intellij.database.datagrid.GridColumn
import com.intellij.database.datagrid.GridDataHookUp
import com.intellij.database.datagrid.GridHelperImpl
import com.intellij.database.datagrid.GridRow
import com.intellij.database.datagrid.GridSelection
import com.intellij.database.datagrid.ModelIndex
import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JComboBox
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.event.RowSorterEvent
import javax.swing.table.TableCellRenderer
import javax.swing.table.TableRowSorter

class TableResultPanel(
  override val project: Project,
  override val dataHookup: GridDataHookUp<GridRow, GridColumn>,
  helper: GridHelperImpl,
) : JPanel(BorderLayout()), DataGrid {
  val table = JTable(dataHookup.dataModel)

  override val selectionModel
    get() = GridSelection(table.selectedRows.map { ModelIndex<GridRow>(table.convertRowIndexToModel(it)) }.toTypedArray(),
                          table.selectedColumns.map { ModelIndex<GridColumn>(table.convertColumnIndexToModel(it)) }.toTypedArray())

  init {
    val pages = dataHookup.pageModel
    val loader = dataHookup.loader
    val model = dataHookup.dataModel
    table.cellSelectionEnabled = true
    table.rowSorter = TableRowSorter(model).apply {
      addRowSorterListener { event ->
        if (event.type == RowSorterEvent.Type.SORT_ORDER_CHANGED) {
          // The listeners are created anew from plugin.xml on every sort change, so one keeps no
          // state between toggles, unlike the host IDE's project listeners, which are created
          // once.
          project.listeners(DataGrid.ActiveGridListener::class.java).forEach { it.onColumnSortingToggled(this@TableResultPanel) }
        }
      }
    }
    val headerRenderer = table.tableHeader.defaultRenderer
    table.tableHeader.defaultRenderer = TableCellRenderer { table, value, selected, focused, row, column ->
      (headerRenderer.getTableCellRendererComponent(table, value, selected, focused, row, column) as JLabel).apply {
        val index = ModelIndex<GridColumn>(table.convertColumnIndexToModel(column))
        icon = model.getColumn(index)?.let { helper.getColumnIcon(this@TableResultPanel, it, true) }
        toolTipText = helper.getColumnTooltipHtml(this@TableResultPanel, index)
      }
    }
    val status = JLabel()
    model.addTableModelListener { status.text = "rows ${pages.pageStart}-${pages.pageStart - 1 + model.rowCount} of ${pages.totalRowCount}" }
    val pageSize = JComboBox(arrayOf(10, 50, 100, 500)).apply {
      selectedItem = pages.pageSize
      addActionListener {
        pages.pageSize = selectedItem as Int
        loader.reloadCurrentPage()
      }
    }
    val controls = JPanel()
    controls.add(JButton("<").apply { addActionListener { loader.loadPreviousPage() } })
    controls.add(JButton(">").apply { addActionListener { loader.loadNextPage() } })
    controls.add(status)
    controls.add(pageSize)
    add(controls, BorderLayout.NORTH)
    add(JScrollPane(table))
  }

  fun addSelectionListener(listener: () -> Unit) {
    table.selectionModel.addListSelectionListener { if (!it.valueIsAdjusting) listener() }
    table.columnModel.selectionModel.addListSelectionListener { if (!it.valueIsAdjusting) listener() }
  }
}
