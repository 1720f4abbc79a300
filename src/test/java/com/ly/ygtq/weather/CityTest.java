/*
 * Robolectric tests of the city screens reached from the weather tab: the saved-city list, the add
 * screen's grid, search and relocation, the nine-city cap, and a retry after a failed location
 * fix. Each test starts from open(), which leaves one saved city, code 110105, stored with a CN
 * prefix as area id "CN110105". The system property ygtq.location sets the fix as
 * "code,province,city,district", and an empty code makes the fix fail. Saved cities are read
 * straight from DBService, so the asserts check stored data and not only what the screens show.
 */
package com.ly.ygtq.weather;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.ly.ygtq.R;
import com.ly.ygtq.activity.city.AddCityActivity;
import com.ly.ygtq.activity.city.CityManageActivity;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.city.MyCityEntity;
import com.ly.ygtq.model.city.CityModel;
import com.ly.ygtq.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityTest extends WeatherBase {

    @After
    public void locateHome() {
        // Cleared after every test so that a later test's open() gets the default fix again and
        // not a leftover one.
        System.clearProperty("ygtq.location");
    }

    private CityManageActivity manage() {
        // Tapping rl_tab_1 on the main screen starts the city list, which next() is expected to
        // return as the activity main started.
        click(main, R.id.rl_tab_1);
        return next(main, CityManageActivity.class);
    }

    private List<String> savedAreas() {
        List<String> ids = new ArrayList<>();
        // Area ids in the order DBService returns them; the asserts below compare this order
        // exactly.
        for (MyCityEntity city : DBService.getInstance(app).getMyCityList()) ids.add(city.getArea_id());
        return ids;
    }

    @Test
    public void cityManagementListsSavedCities() {
        open();
        CityManageActivity manage = manage();
        assertEquals(1, count(manage.findViewById(android.R.id.content), R.id.recyclerView));
        View row = row(manage.findViewById(android.R.id.content), R.id.recyclerView, 0);
        assertEquals("朝阳区", text(row, R.id.tv_district));
        // The actual text is the assert message on failure; the pattern wants high and low, each
        // with an optional minus, e.g. "12℃/-3℃".
        assertTrue(text(row, R.id.tv_temperature), text(row, R.id.tv_temperature).matches("-?\\d+℃/-?\\d+℃"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_curr_pos).getVisibility());

        click(manage, R.id.btn_add_city);
        // getNextStartedActivity takes the recorded intent off the queue, so later checks start
        // from an empty queue.
        assertEquals(AddCityActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        row.performClick();
        assertTrue(manage.isFinishing());
        // Tapping a saved city closes the list and stores its area id as the current one.
        assertEquals("CN110105", SharedPreferencesUtil.getData(app, "SP_CURR_AREAID", ""));
    }

    @Test
    public void addCityByGridSearchAndRelocation() {
        open();
        CityManageActivity manage = manage();
        click(manage, R.id.btn_add_city);
        AddCityActivity add = next(manage, AddCityActivity.class);
        View root = add.findViewById(android.R.id.content);
        assertEquals("当前定位城市：朝阳区 (点击重新定位)", text(root, R.id.tv_curr_city));
        // The grid holds 12 entries; the first is shown disabled and the second can be tapped.
        assertEquals(12, count(root, R.id.recyclerView));
        assertFalse(row(root, R.id.recyclerView, 0).isEnabled());
        assertTrue(row(root, R.id.recyclerView, 1).isEnabled());

        EditText search = add.findViewById(R.id.et_search);
        // A pinyin query with a space still finds Haidian; each setText reruns the search, so row
        // 0 of rv_search_result always shows the newest result.
        search.setText("hai dian");
        assertEquals("北京市 - 海淀区", text(row(root, R.id.rv_search_result, 0), R.id.tv_district));
        search.setText("朝阳");
        assertEquals("北京市 - 朝阳区", text(row(root, R.id.rv_search_result, 0), R.id.tv_district));
        search.setText("xyz");
        // With no match, the list keeps one row whose only text is the placeholder, so texts()
        // gives a one-element list.
        assertEquals("[没有找到相关城市]", texts(row(root, R.id.rv_search_result, 0)).toString());

        // Relocating to 310104 saves that city too, which is why CN310104 sits between the first
        // city and the tapped one below.
        System.setProperty("ygtq.location", "310104,上海市,上海市,徐汇区");
        click(add, R.id.tv_curr_city);
        assertEquals("当前定位城市：徐汇区 (点击重新定位)", text(root, R.id.tv_curr_city));
        assertEquals("定位成功", toast());

        // Clearing the search brings back the grid, whose row 1 adds 110108 as the third saved
        // city.
        search.setText("");
        row(root, R.id.recyclerView, 1).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Arrays.asList("CN110105", "CN310104", "CN110108"), savedAreas());

        // The pager picks up the new list after main is paused and resumed; the last added city is
        // selected, so page 2 is live.
        reshow();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("海淀区", text(main, R.id.tv_curr_district));
        assertTrue(text(page(2), R.id.tv_curr_temperature).matches("-?\\d+"));
    }

    @Test
    public void nineCitiesAtMost() {
        open();
        // Eight more codes plus the located 110105 make nine, the most allowed.
        for (String code : new String[]{"110101", "110108", "120101", "310104", "310115", "320102", "330106", "420106"}) {
            new CityModel().addMyCity(app, code, false);
        }
        CityManageActivity manage = manage();
        // Drains every intent queued so far, so the later assertNull sees only what the add button
        // starts.
        while (shadowOf(manage).getNextStartedActivity() != null) {
            // the launch's own requests
        }
        // At the cap, the add button starts nothing and only shows a toast, and the count stays at
        // nine.
        click(manage, R.id.btn_add_city);
        assertNull(shadowOf(manage).getNextStartedActivity());
        assertEquals("最多添加9个城市哦~", toast());
        assertEquals(9, savedAreas().size());
    }

    @Test
    public void failedFixThenRetryShowsTheCity() {
        // An empty area code gives a failed fix, so the weather tab shows its error view with a
        // retry button.
        System.setProperty("ygtq.location", ",北京市,北京市,朝阳区");
        open();
        View weather = weather().getView();
        assertNotNull(find(weather, "加载失败，请稍后重试"));
        // With the property cleared, the retry gets the default fix; advance(2000) runs the
        // delayed work so the page has loaded before the asserts.
        System.clearProperty("ygtq.location");
        find(weather, "重试").performClick();
        advance(2000);
        assertEquals("朝阳区", text(main, R.id.tv_curr_district));
        assertTrue(text(page(0), R.id.tv_curr_temperature).matches("-?\\d+"));
    }
}
