// Stand-in for the host IDE's grid mutation model and model updater: the grid here is read-only.
package com.intellij.database.run.ui.grid

import com.intellij.database.datagrid.DataGridListModel
import com.intellij.database.datagrid.GridColumn
import com.intellij.database.datagrid.GridDataHookUp
import com.intellij.database.datagrid.GridModel
import com.intellij.database.datagrid.GridRow

class GridMutationModel(hookUp: GridDataHookUp<GridRow, GridColumn>) : GridModel<GridRow, GridColumn> by hookUp.dataModel

class GridStorageAndModelUpdater(
  private val model: DataGridListModel,
  mutationModel: GridModel<GridRow, GridColumn>,
  storage: Any?,
) {
  fun setColumnsAndRows(columns: List<GridColumn>, rows: List<GridRow>) = model.set(columns, rows)
}
