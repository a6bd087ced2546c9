/*
 * Boots the Spring application, scanning both package roots so components outside com.we are found
 * too.
 */
package com.we;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = {"com.we", "net.tfedu"})
public class ClassroomApplication {

	public static void main(String[] args) {
		SpringApplication.run(ClassroomApplication.class, args);
	}
}
