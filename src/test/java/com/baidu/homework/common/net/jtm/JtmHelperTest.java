/*
 * Checks how JtmHelper.fromJson fills LiveUserInfo from loose JSON: JSON nulls keep field
 * defaults, and other values are converted to the field types.
 */
package com.baidu.homework.common.net.jtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.sapi2.social.config.Sex;

import org.junit.Test;

/**
 * The lenient reading the models rely on.
 */
public class JtmHelperTest {

    @Test
    public void nullKeepsDefaultsAndLooseValuesAreRead() {
        // Each key tests one rule. A null uname stays "", numeric bindPhone 1 reads as true, and
        // sex 2 maps to Sex.FEMALE. A null adData keeps a non-null default, and supervisionName
        // fills shopping.title.
        LiveUserInfo info = JtmHelper.fromJson("{\"uname\":null,\"phone\":\"1\",\"bindPhone\":1,\"sex\":2,"
                + "\"adData\":null,\"shopping\":{\"supervisionName\":\"shop\"}}", LiveUserInfo.class);
        assertEquals("", info.uname);
        assertEquals("1", info.phone);
        assertTrue(info.bindPhone);
        assertEquals(Sex.FEMALE, info.sex);
        assertTrue(info.adData != null);
        assertEquals("shop", info.shopping.title);
    }
}
