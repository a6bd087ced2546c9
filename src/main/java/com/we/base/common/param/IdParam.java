/*
 * Wraps a single id, shared by lookups of one record.
 */
package com.we.base.common.param;

import lombok.Data;

@Data
public class IdParam {
	private Long id;
}
