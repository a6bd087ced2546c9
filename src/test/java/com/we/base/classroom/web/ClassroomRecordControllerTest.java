package com.we.base.classroom.web;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import jakarta.servlet.ServletException;

/**
 * Calls the endpoints through the controller, the services and the H2 schema, on the rows of classroom.sql.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Sql("/classroom.sql")
class ClassroomRecordControllerTest {

	@Autowired
	private MockMvc mvc;

	private ResultActions get(String pathAndQuery) throws Exception {
		return mvc.perform(MockMvcRequestBuilders.get("/classroom/" + pathAndQuery));
	}

	private ResultActions post(String path, String json) throws Exception {
		return mvc.perform(MockMvcRequestBuilders.post("/classroom/" + path)
				.contentType(MediaType.APPLICATION_JSON).content(json));
	}

	@Test
	void takesInfoAndEndsClass() throws Exception {
		post("judge-classroom", "{\"teacherId\":9}").andExpect(content().string("true"));
		post("take-class", "{\"teacherId\":9,\"classId\":5,\"deviceType\":2,\"name\":\"math\"}")
				.andExpect(jsonPath("$.id").value(5)).andExpect(jsonPath("$.class_id").value(5))
				.andExpect(jsonPath("$.end_time").isEmpty());
		post("judge-classroom", "{\"teacherId\":9}").andExpect(content().string("false"));
		post("add-classroom-info", "{\"recordId\":5,\"name\":\"algebra\",\"content\":\"ch1\"}")
				.andExpect(jsonPath("$.name").value("algebra")).andExpect(jsonPath("$.content").value("ch1"));
		post("class-over", "{\"id\":5}").andExpect(content().string("更新成功"));
		post("judge-classroom", "{\"teacherId\":9}").andExpect(content().string("true"));
		for (String id : new String[] {"5", "99"}) {
			ServletException e = assertThrows(ServletException.class, () -> post("class-over", "{\"id\":" + id + "}"));
			assertEquals("课堂不存在或已下课", e.getCause().getMessage());
		}
	}

	@Test
	void queriesRecords() throws Exception {
		get("find-classroom-record?teacherId=7&deviceType=1").andExpect(jsonPath("$[*].id", contains(4, 3, 1)));
		get("find-classroom-record?teacherId=7&deviceType=1&pageNo=2&pageSize=2").andExpect(jsonPath("$[*].id", contains(1)));
		post("paging-classroom-record", "{\"classId\":3,\"pageSize\":2}").andExpect(jsonPath("$[*].id", contains(4, 2)));
		get("specify-classroom?id=2").andExpect(jsonPath("$.name").value("b"));
		get("find-classroom-recordInfo?recordId=2").andExpect(jsonPath("$.record.name").value("b"))
				.andExpect(jsonPath("$.actions[*].user_id", contains(7, 103)));
		get("statistics-classroom?id=1").andExpect(jsonPath("$.minutes").value(45))
				.andExpect(jsonPath("$.student_count").value(2)).andExpect(jsonPath("$.action_count").value(13))
				.andExpect(jsonPath("$.praise_count").value(3)).andExpect(jsonPath("$.correct_rate").value(0.5));
	}
}
