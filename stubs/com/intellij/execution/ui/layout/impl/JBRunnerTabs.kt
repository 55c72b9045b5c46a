// Stand-in for the host IDE's run tool window tabs.
package com.intellij.execution.ui.layout.impl

import com.intellij.openapi.project.Project
import com.intellij.ui.tabs.TabInfo
import javax.swing.JTabbedPane

class JBRunnerTabs(project: Project, parentDisposable: Any) : JTabbedPane() {
  fun addTab(info: TabInfo) = addTab(info.title, info.component)
}
