// Stand-in for the host IDE's usage statistics events: each logged event is recorded and printed, no server.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.project.Project

class EventField<T>(val name: String)

object EventFields {
  fun Int(name: String) = EventField<Int>(name)
}

data class LoggedEvent(val group: String, val eventId: String, val data: Map<String, Any?>)

object EventLog {
  val recorded = mutableListOf<LoggedEvent>()

  internal fun record(group: EventLogGroup, eventId: String, data: Map<String, Any?>) {
    val event = LoggedEvent(group.id, eventId, data)
    recorded += event
    println("usage event: $event")
  }
}

class EventId(private val group: EventLogGroup, private val eventId: String) {
  /**
   * The project is ignored here, while the host IDE's log also records data about the project.
   */
  fun log(project: Project?) = EventLog.record(group, eventId, emptyMap())
}

class EventId1<T>(private val group: EventLogGroup, private val eventId: String, private val field: EventField<T>) {
  fun log(project: Project?, value: T) = EventLog.record(group, eventId, mapOf(field.name to value))
}
