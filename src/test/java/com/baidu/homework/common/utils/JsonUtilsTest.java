/*
 * Unit test of JsonUtils.parseList. JSON arrays become lists of the requested element type. A URL,
 * an empty string or null yields null instead of throwing.
 */
package com.baidu.homework.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;

/** Cookie and URL lists come as JSON arrays; anything else parses to no list. */
public class JsonUtilsTest {

    @Test
    public void parsesArraysAndRefusesTheRest() {
        assertEquals(Arrays.asList("a=1", "b=2"), JsonUtils.parseList("[\"a=1\",\"b=2\"]", String.class));
        // Integer.class makes the numbers come back as Integer, so they equal Arrays.asList(3, 5).
        assertEquals(Arrays.asList(3, 5), JsonUtils.parseList("[3,5]", Integer.class));
        assertNull(JsonUtils.parseList("https://www.talkapp.example/page", String.class));
        assertNull(JsonUtils.parseList("", String.class));
        assertNull(JsonUtils.parseList(null, String.class));
    }
}
