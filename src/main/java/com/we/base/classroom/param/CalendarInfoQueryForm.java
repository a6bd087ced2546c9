/*
 * Calendar query input: the statistics form's user id and date range, unchanged.
 */
package com.we.base.classroom.param;

public class CalendarInfoQueryForm extends ClassroomRecordStatisticsForm {
}
