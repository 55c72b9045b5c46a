/*
 * Connects a collection accessor to the data-grid framework. The pieces are a list data model, a
 * mutation model built over this hook-up, a page model showing 100 rows per page, and a loader
 * that pulls rows through the accessor. Most of the pieces are lazy, but the updater is built
 * during construction and forces the data and mutation models at that point. Calling init starts
 * the loader.
 */
package com.intellij.debugger.collections.visualizer

import com.intellij.database.datagrid.DataGridListModel
import com.intellij.database.datagrid.GridColumn
import com.intellij.database.datagrid.GridDataHookUpBase
import com.intellij.database.datagrid.GridLoader
import com.intellij.database.datagrid.GridModel
import com.intellij.database.datagrid.GridPagingModel
import com.intellij.database.datagrid.GridRow
import com.intellij.database.datagrid.MultiPageModel
import com.intellij.database.datagrid.MultiPageModelImpl
import com.intellij.database.run.ui.grid.GridMutationModel
import com.intellij.database.run.ui.grid.GridStorageAndModelUpdater
import com.intellij.database.run.ui.grid.editors.GridCellEditorHelper
import com.intellij.debugger.collections.visualizer.statistics.DebuggerCollectionPageModelListener
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
internal class DebuggerCollectionHookUp(
    project: Project,
    private val modelAccessor: CollectionModelAccessor,
    private val scope: CoroutineScope,
    loadingTracker: DebuggerCollectionGridLoaderTracker,
) : GridDataHookUpBase<GridRow, GridColumn>(project) {

    private val myMutationModelDelegate = lazy { GridMutationModel(this) }
    private val myMutationModel: GridMutationModel by myMutationModelDelegate

    /**
     * Cells are compared with GridCellEditorHelper.areValuesEqual.
     */
    private val myDataModelDelegate = lazy { DataGridListModel(GridCellEditorHelper::areValuesEqual) }
    private val myDataModel: DataGridListModel by myDataModelDelegate

    /**
     * The statistics listener is attached only once, when the page model is first created.
     */
    private val myPageModelDelegate = lazy {
        MultiPageModelImpl(myDataModel, null).also {
            it.pageSize = 100
            it.addPageModelListener(DebuggerCollectionPageModelListener(project, it))
        }
    }
    private val myPageModel: MultiPageModel<GridRow, GridColumn> by myPageModelDelegate

    /**
     * The updater must stay below both delegates. Moved above them, it would read delegate fields
     * that are still null and throw a NullPointerException during construction.
     */
    private val updater : GridStorageAndModelUpdater =
        GridStorageAndModelUpdater(myDataModel, myMutationModel, null)

    /**
     * Creating the loader also forces the page model, which it receives.
     */
    private val myLoaderDelegate = lazy {
        DebuggerCollectionGridLoader(this,
                                     myPageModel,
                                     updater,
                                     modelAccessor,
                                     scope,
                                     loadingTracker
        )
    }
    private val myLoader: DebuggerCollectionGridLoader by myLoaderDelegate

    /**
     * Creates the loader on first access, along with the page model, and then initializes it.
     */
    fun init() {
        myLoader.init()
    }

    /**
     * Each getter returns the same lazily created instance every time it is called.
     */
    override fun getPageModel(): GridPagingModel<GridRow, GridColumn> = myPageModel

    override fun getLoader(): GridLoader = myLoader

    override fun getMutationModel(): GridModel<GridRow, GridColumn> = myMutationModel

    override fun getDataModel(): GridModel<GridRow, GridColumn> = myDataModel

}
