/*
 * Device-type count input, carrying the statistics form's user id and date range.
 */
package com.we.base.classroom.param;

public class ClassroomRecordDeviceTypeForm extends ClassroomRecordStatisticsForm {
}
