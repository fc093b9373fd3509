/*
 * TraceListSearch turns "start&&end" text into query times: a start day gets 00:00 and an end day
 * gets 23:59, an empty side gives null, and text without "&&" counts as a start day only. Template
 * text is split on "&&" into a category id and a dictionary id.
 */
package com.oa8000.trace.proxy.search;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * 列表详细查询的条件：日期段按整天查（“起&&止”），模板选择拆成分类和模板。
 */
@RunWith(RobolectricTestRunner.class)
public class TraceListSearchTest {

    @Test
    public void datesCoverWholeDaysAndTemplateSplits() {
        TraceListSearch search = new TraceListSearch();
        search.setDate1("2024-01-01&&2024-01-31");
        assertEquals("2024-01-01 00:00", search.getStartTime());
        assertEquals("2024-01-31 23:59", search.getEndTime());

        // The end time still gets 23:59 when the start side is empty.
        search.setDate1("&&2024-02-10");
        assertNull("只给止日时不限起日", search.getStartTime());
        assertEquals("2024-02-10 23:59", search.getEndTime());

        // setDate2 fills the handle times by the same rule, and with no "&&" only the start is
        // set.
        search.setDate2("2024-03-01");
        assertEquals("2024-03-01 00:00", search.getHandleStartTime());
        assertNull(search.getHandleEndTime());

        search.setTemplateSearch("c1&&d1");
        assertEquals("c1", search.getTemplateCategoryId());
        assertEquals("d1", search.getTemplateDictId());
        // Without "&&" the whole text becomes the category id and the dictionary id becomes null.
        search.setTemplateSearch("c2");
        assertEquals("c2", search.getTemplateCategoryId());
        assertNull(search.getTemplateDictId());
    }
}
