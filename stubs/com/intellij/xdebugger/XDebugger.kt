// Stand-in for the host IDE's debugger session API.
package com.intellij.xdebugger

import com.intellij.openapi.project.Project

class XDebugProcess(val editorsProvider: Any?)

interface XDebugSession {
  val project: Project
  val currentPosition: Any?
  val debugProcess: XDebugProcess
}

class XDebuggerManager {
  /**
   * Settable, and null until assigned, unlike the IDE's read-only current session.
   */
  var currentSession: XDebugSession? = null

  companion object {
    private val managers = HashMap<Project, XDebuggerManager>()

    fun getInstance(project: Project) = managers.getOrPut(project) { XDebuggerManager() }
  }
}

object XDebuggerBundle {
  private val messages = mapOf("debugger.session.tab.variables.title" to "Variables")

  fun message(key: String) = messages.getValue(key)
}
