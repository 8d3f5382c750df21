/*
 * Reads the bundled area and checklist data through DBOperation with the application context. The
 * letters from getFirstList index the province groups from getProvinceList, so every province in
 * group i must carry letter i. With true, the first city entry is expected to be a placeholder
 * with an empty id ahead of the real cities; with false, the list starts with a real city.
 * Checklist pages "1" to "9" are read by page id.
 */
package com.norrevo.carsourcecompile.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The shipped area and checklist data as the area pickers and the report pages read them. */
@RunWith(RobolectricTestRunner.class)
public class DBOperationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void provincesPairWithLettersAndChecklistPagesHoldTheirItems() {
        List<String> letters = DBOperation.getFirstList(context, true);
        List<List<ProvinceEntity>> groups = DBOperation.getProvinceList(context, true);
        // Equal sizes are needed for index i to pair a letter with its group.
        assertEquals(letters.size(), groups.size());
        for (int i = 0; i < letters.size(); i++) {
            for (ProvinceEntity province : groups.get(i)) {
                assertEquals(letters.get(i), province.getFirst_letter());
            }
        }
        // The first province under B is expected to have id 110000 and an empty city list.
        ProvinceEntity beijing = groups.get(letters.indexOf("B")).get(0);
        assertEquals("110000", beijing.getProvinceId());
        assertTrue(beijing.getCityEntities().isEmpty());
        ProvinceEntity guangdong = groups.get(letters.indexOf("G")).get(0);
        assertEquals("全部城市", guangdong.getCityEntities().get(0).getCityName());
        assertEquals("", guangdong.getCityEntities().get(0).getCityId());
        assertEquals("440100", guangdong.getCityEntities().get(1).getCityId());
        // With false the placeholder is absent, so the first city is the one that sits at index 1
        // when true is passed.
        assertEquals("广州", DBOperation.getProvinceList(context, false).get(letters.indexOf("G")).get(0).getCityEntities().get(0).getCityName());

        List<ChackItem> basic = DBOperation.getProjectContent(context, "1");
        assertEquals("车牌号", basic.get(0).getTitle());
        assertEquals(8, basic.get(0).getType());
        // Defaults on page 1: item 7's option is expected to hold "0" and item 1's input to be
        // empty.
        assertEquals("0", basic.get(7).getExtend().getOption().getSelect_value());
        assertEquals("", basic.get(1).getExtend().getInput().getInputvalue());
        // Each of pages 2 to 9 must hold more than three items.
        for (String page : new String[]{"2", "3", "4", "5", "6", "7", "8", "9"}) {
            assertTrue(page, DBOperation.getProjectContent(context, page).size() > 3);
        }
    }
}
