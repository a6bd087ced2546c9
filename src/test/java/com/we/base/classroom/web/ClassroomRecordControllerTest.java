/*
 * Drives the /classroom endpoints through MockMvc against a full Spring context, with
 * classroom.sql run before each test so every expected id and figure refers to that fixture. get
 * and post prefix the path, post sends a JSON body, check compares one JSON path against an exact
 * ordered list, and error unwraps the message of a failed request. takesInfoAndEndsClass is
 * stateful, walking one class through its lifecycle step by step, while the other tests check
 * query results.
 */
package com.we.base.classroom.web;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import jakarta.servlet.ServletException;

@SpringBootTest
@AutoConfigureMockMvc
@Sql("/classroom.sql")
class ClassroomRecordControllerTest {

	/**
	 * Request body for the per-day summaries of teacher 7.
	 */
	private static final String DAY = "{\"teacherId\":7,\"day\":\"2026-12-10\"}";

	/**
	 * Tail of a JSON body: callers open it with the brace and a userId field.
	 */
	private static final String RANGE = "\"startDate\":\"2026-12-10\",\"endDate\":\"2026-12-11\"}";

	@Autowired
	private MockMvc mvc;

	private ResultActions get(String pathAndQuery) throws Exception {
		return mvc.perform(MockMvcRequestBuilders.get("/classroom/" + pathAndQuery));
	}

	private ResultActions post(String path, String json) throws Exception {
		return mvc.perform(MockMvcRequestBuilders.post("/classroom/" + path)
				.contentType(MediaType.APPLICATION_JSON).content(json));
	}

	/**
	 * contains demands exactly these values in this order, so each check also pins the sort order
	 * and the row count.
	 */
	private void check(ResultActions result, String path, Object... values) throws Exception {
		result.andExpect(jsonPath(path, contains(values)));
	}

	/**
	 * A failed request reaches MockMvc as a ServletException; its cause carries the handler's
	 * message.
	 */
	private String error(Executable call) {
		return assertThrows(ServletException.class, call).getCause().getMessage();
	}

	@Test
	void takesInfoAndEndsClass() throws Exception {
		// The teacher starts with no open class.
		post("judge-classroom", "{\"teacherId\":9}").andExpect(content().string("true"));
		// Expects generated id 5, which depends on the rows classroom.sql inserts, and an unset
		// end_time.
		post("take-class", "{\"teacherId\":9,\"classId\":5,\"deviceType\":2,\"name\":\"math\"}")
				.andExpect(jsonPath("$.id").value(5)).andExpect(jsonPath("$.class_id").value(5))
				.andExpect(jsonPath("$.end_time").isEmpty());
		// The new record is open, so the teacher is now busy.
		post("judge-classroom", "{\"teacherId\":9}").andExpect(content().string("false"));
		post("add-classroom-info", "{\"recordId\":5,\"name\":\"algebra\",\"content\":\"ch1\"}")
				.andExpect(jsonPath("$.name").value("algebra")).andExpect(jsonPath("$.content").value("ch1"));
		post("class-over", "{\"id\":5}").andExpect(content().string("更新成功"));
		post("judge-classroom", "{\"teacherId\":9}").andExpect(content().string("true"));
		// Closing again and closing an unknown id fail with the same message.
		for (String id : new String[] {"5", "99"}) {
			assertEquals("课堂不存在或已下课", error(() -> post("class-over", "{\"id\":" + id + "}")));
		}
	}

	@Test
	void queriesRecords() throws Exception {
		// Three matching records, newest first; page 2 of size 2 skips two and leaves the last.
		check(get("find-classroom-record?teacherId=7&deviceType=1"), "$[*].id", 4, 3, 1);
		check(get("find-classroom-record?teacherId=7&deviceType=1&pageNo=2&pageSize=2"), "$[*].id", 1);
		// classId 3 with a page size of 2 returns only the first two.
		check(post("paging-classroom-record", "{\"classId\":3,\"pageSize\":2}"), "$[*].id", 4, 2);
		get("specify-classroom?id=2").andExpect(jsonPath("$.name").value("b"));
		// The record with its actions, whose user ids follow creation order.
		check(get("find-classroom-recordInfo?recordId=2").andExpect(jsonPath("$.record.name").value("b")),
				"$.actions[*].user_id", 7, 103);
		get("statistics-classroom?id=1").andExpect(jsonPath("$.minutes").value(45))
				.andExpect(jsonPath("$.student_count").value(2)).andExpect(jsonPath("$.action_count").value(14))
				.andExpect(jsonPath("$.praise_count").value(3)).andExpect(jsonPath("$.correct_rate").value(0.5));
	}

	@Test
	void queriesTeacherActions() throws Exception {
		// Counts come largest first; page 2 of size 2 of the record's actions holds one row.
		check(get("list-teacher-action?id=1"), "$[*].count", 2, 1);
		check(get("list-action?recordId=1&pageNo=2&pageSize=2"), "$[*].id", 3);
	}

	@Test
	void queriesStudentActions() throws Exception {
		// Without studentId both students appear; with one, only that student.
		check(get("list-student-action?id=1"), "$[*].count", 6, 5);
		check(get("list-student-action?id=1&studentId=102"), "$[*].user_id", 102);
		check(get("interaction-classroom?recordId=1&studentId=102"), "$[*].type", "answer", "handwriting", "handwriting",
				"praise", "discuss");
		check(get("list-discuss?recordId=1"), "$[*].user_id", 102, 101);
	}

	@Test
	void ranksStudents() throws Exception {
		check(get("correct-rank?id=1"), "$[*].correct_rate", 2.0 / 3, 0.0);
		check(get("praise-rank?recordId=1"), "$[*].user_id", 101, 102);
	}

	@Test
	void summarisesOneDay() throws Exception {
		check(post("action-distribute-day", DAY), "$[*].count", 3, 1);
		check(post("student-interaction-distribute-day", DAY), "$[*].count", 6, 5, 1);
		check(post("correct-rank-day", DAY), "$[*].user_id", 103, 101, 102);
		check(post("praise-rank-day", DAY), "$[*].count", 2, 1);
	}

	@Test
	void countsClassesPerDay() throws Exception {
		// The null is a day whose classes all lack end_time, so sum has nothing to add.
		check(post("statistics-classroom-day", "{\"userId\":7," + RANGE), "$[*].minutes", 75, null);
		check(post("student-statistics-classroom-day", "{\"userId\":101," + RANGE), "$[*].action_count", 6, 1);
	}

	@Test
	void listsCalendars() throws Exception {
		check(post("teacher-calendar-info", "{\"userId\":7," + RANGE), "$[*].id", 1, 2, 3);
		check(post("student-calendar-info", "{\"userId\":101," + RANGE), "$[*].id", 1, 3);
	}

	@Test
	void countsDeviceTypes() throws Exception {
		check(post("device-type", "{\"userId\":7," + RANGE), "$[*].count", 2, 1);
	}

	@Test
	void analysesOneStudent() throws Exception {
		check(get("analyze-student-detail?recordId=1&studentId=101"), "$[*].question_id", 500, 501, 502);
		check(get("analyze-student-interactive?recordId=1&studentId=101"), "$[*].count", 2, 2, 1, 1);
		get("analyze-student-participation-degree?recordId=1&studentId=102").andExpect(jsonPath("$.answered").value(3))
				.andExpect(jsonPath("$.total").value(4));
		get("analyze-student-interactive-degree?recordId=1&studentId=101").andExpect(jsonPath("$.count").value(3))
				.andExpect(jsonPath("$.average").value(2.5));
		get("analyze-student-reach-degree?recordId=1&studentId=101").andExpect(jsonPath("$.rate").value(2.0 / 3))
				.andExpect(jsonPath("$.class_rate").value(0.5));
	}

	@Test
	void reviewsClassOfOneStudent() throws Exception {
		// Only student 101's actions of record 1, in creation order.
		check(post("review-classroom", "{\"recordId\":1,\"studentId\":101}"), "$.actions[*].id", 4, 5, 8, 10, 12, 14);
	}

	@Test
	void analysesWorkAnswers() throws Exception {
		// A null correct_rate is a question whose answers carry no right_flag.
		check(get("analyze-work-answer?recordId=1&workId=50"), "$[*].correct_rate", 0.5, 0.0, 1.0, null);
		check(get("student-answer-detail?recordId=1&workId=50&studentId=102"), "$[*].question_id", 500, 503, 502);
	}

	@Test
	void listsBoardWriting() throws Exception {
		check(get("board-writing-list?id=1"), "$[*].question_id", 503, 502);
		check(get("list-handwrting-answer?id=1"), "$[*].user_id", 102, 101, 102);
		check(get("list-student-handwriting?recordId=1&studentId=101"), "$[*].count", 1);
		check(get("list-student-action-handwriting?recordId=1&studentId=102"), "$[*].question_id", 503, 502);
	}

	@Test
	void listsHandwritingOfOneQuestion() throws Exception {
		check(get("list-question-handwrting-answer?releaseId=5&workId=50&questionId=502"), "$[*].user_id", 101, 102);
		// Omitting releaseId fails the request with this message.
		assertEquals("发布id不能为空", error(() -> get("list-question-handwrting-answer?workId=50")));
	}
}
