truncate table classroom_record restart identity;
truncate table classroom_action restart identity;
insert into classroom_record (teacher_id, class_id, device_type, name, start_time, end_time) values
(7, 3, 1, 'a', '2026-12-10 08:00:00', '2026-12-10 08:45:00'),
(7, 3, 2, 'b', '2026-12-10 10:00:00', '2026-12-10 10:30:00'),
(7, 4, 1, 'c', '2026-12-11 09:00:00', null),
(7, 3, 1, 'd', '2026-12-20 09:00:00', '2026-12-20 09:40:00');
insert into classroom_action (record_id, user_id, role, type, release_id, work_id, question_id, right_flag, create_time) values
(1, 7, 1, 'push', null, null, null, null, '2026-12-10 08:01:00'),
(1, 7, 1, 'lock', null, null, null, null, '2026-12-10 08:02:00'),
(1, 7, 1, 'push', null, null, null, null, '2026-12-10 08:03:00'),
(1, 101, 2, 'answer', 5, 50, 500, 1, '2026-12-10 08:04:00'),
(1, 101, 2, 'answer', 5, 50, 501, 0, '2026-12-10 08:05:00'),
(1, 102, 2, 'answer', 5, 50, 500, 0, '2026-12-10 08:06:00'),
(1, 102, 2, 'handwriting', 5, 50, 503, null, '2026-12-10 08:06:30'),
(1, 101, 2, 'handwriting', 5, 50, 502, 1, '2026-12-10 08:07:00'),
(1, 102, 2, 'handwriting', 5, 50, 502, null, '2026-12-10 08:08:00'),
(1, 101, 2, 'praise', null, null, null, null, '2026-12-10 08:09:00'),
(1, 102, 2, 'praise', null, null, null, null, '2026-12-10 08:10:00'),
(1, 101, 2, 'praise', null, null, null, null, '2026-12-10 08:11:00'),
(1, 102, 2, 'discuss', null, null, null, null, '2026-12-10 08:12:00'),
(1, 101, 2, 'discuss', null, null, null, null, '2026-12-10 08:13:00'),
(2, 7, 1, 'push', null, null, null, null, '2026-12-10 10:01:00'),
(2, 103, 2, 'answer', 6, 60, 600, 1, '2026-12-10 10:02:00'),
(3, 101, 2, 'answer', 7, 70, 700, 1, '2026-12-11 09:02:00'),
(4, 101, 2, 'discuss', null, null, null, null, '2026-12-20 09:02:00');
