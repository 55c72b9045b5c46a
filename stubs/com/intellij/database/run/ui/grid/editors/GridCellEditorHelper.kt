// Stand-in for the host IDE's grid cell editor helper.
package com.intellij.database.run.ui.grid.editors

object GridCellEditorHelper {
  fun areValuesEqual(a: Any?, b: Any?) = a == b
}
