create table if not exists classroom_record (
    id bigint auto_increment primary key,
    teacher_id bigint,
    class_id bigint,
    device_type int,
    name varchar(255),
    content varchar(2000),
    start_time timestamp default current_timestamp,
    end_time timestamp
);

create table if not exists classroom_action (
    id bigint auto_increment primary key,
    record_id bigint,
    user_id bigint,
    role int,
    type varchar(32),
    release_id bigint,
    work_id bigint,
    question_id bigint,
    content varchar(2000),
    right_flag int,
    create_time timestamp default current_timestamp
);
