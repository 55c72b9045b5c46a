// Stand-in for the host IDE's data grid hook-up interface (Java, so Kotlin reads its getters as properties).
package com.intellij.database.datagrid;

public interface GridDataHookUp<R, C> {
  GridPagingModel<R, C> getPageModel();

  GridLoader getLoader();

  GridModel<R, C> getMutationModel();

  GridModel<R, C> getDataModel();
}
