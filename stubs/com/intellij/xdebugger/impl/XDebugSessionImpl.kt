// Stand-in for the host IDE's debugger session.
package com.intellij.xdebugger.impl

import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession

class XDebugSessionImpl(override val project: Project, override val currentPosition: Any?) : XDebugSession {
  /**
   * The editors provider is null, unlike the IDE's.
   */
  override val debugProcess = XDebugProcess(null)
  val valueMarkers: Any? = null
}
