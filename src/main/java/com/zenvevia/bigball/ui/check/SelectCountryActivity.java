/*
 * Shows a searchable list of countries loaded from a bundled JSON asset and returns the one tapped
 * to the caller. init picks the asset by app language, joins each parsed key and value as
 * "key,value", and fills two lists: allCountries keeps every entry and filteredCountries holds
 * what the list view shows. CountrySearchWatcher rebuilds filteredCountries by a case-insensitive
 * prefix match after each edit and binds a new adapter. A tap saves the chosen entry to
 * preferences and finishes with result code 100.
 */
package com.zenvevia.bigball.ui.check;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.henessytools2.R;

import adapter.CountryAdapter;
import util.CountryJsonParser;
import util.LanguageUtil;
import prefs.PrefsUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SelectCountryActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    //搜索关键字输入框
    public EditText searchEditText;
    //取消搜索按钮
    public TextView cancelTextView;
    //国家listview
    public ListView countryListView;
    //国家适配器
    public CountryAdapter countryAdapter;
    //所有国家一级列表
    public final ArrayList allCountries = new ArrayList();
    //过滤后的国家列表
    public final ArrayList filteredCountries = new ArrayList();
    /**
     * One watcher instance is created with the activity and attached in init, so filtering starts
     * with the first keystroke.
     */
    public final CountrySearchWatcher searchWatcher = new CountrySearchWatcher();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_select_country;
    }

    @Override
    public final void init() {
        //返回按钮，设置可见，设置监听
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        //标题
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.country_text);
        countryListView = findViewById(R.id.lv_search);
        //搜索关键字输入框
        searchEditText = findViewById(R.id.et_search);
        //取消搜索按钮
        cancelTextView = findViewById(R.id.text_cancel);

        //国家列表的item点击监听
        countryListView.setOnItemClickListener(this);
        //关键字输入框输入内容变化监听
        searchEditText.addTextChangedListener(searchWatcher);
        //取消按钮点击监听
        cancelTextView.setOnClickListener(this);
        //根据语言选择读取对应的文件，如果是简体中文，读取的是country_ymd_zh.json
        String language = LanguageUtil.getLanguage(this);
        String jsonFilePath;
        // The language tag for simplified Chinese is "zh-CN"; any other language, including other
        // Chinese variants, gets the default file.
        if (language.equals(Locale.SIMPLIFIED_CHINESE.toLanguageTag())) {
            jsonFilePath = "country_ymd_zh.json";
        } else {
            jsonFilePath = "country_ymd.json";
        }
        StringBuilder jsonString = new StringBuilder();
        AssetManager assetManager = getAssets();
        // The reader, and the asset stream under it, close on success and on a read failure.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(jsonFilePath)))) {
            String line;
            // readLine drops line breaks, so the lines are joined directly; JSON does not need
            // them.
            while ((line = bf.readLine())!=null){
                jsonString.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed read discards any partial text, so the parser never gets a truncated
            // document.
            jsonString.delete(0,jsonString.length());
        }
        String json=jsonString.toString().trim();
        try {
            //解析json为Map
            Map map= CountryJsonParser.parse(json);
            Set keySet=map.keySet();
            Iterator it = keySet.iterator();
            while (it.hasNext()) {
                String key= (String) it.next();
                //键和值用,号拼接后加入列表
                String value= (String) map.get(key);
                // Both lists get the same strings, in the order the map's key set iterates, which
                // depends on the map type the parser returns.
                allCountries.add(key+","+value);
                filteredCountries.add(key+","+value);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // With no entries, no adapter is set and countryAdapter stays null, so the list shows
        // nothing.
        if(filteredCountries.size()>0){
            countryAdapter = new CountryAdapter(this , filteredCountries);
            countryListView.setAdapter(countryAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            //返回
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
                break;
            //取消搜索
            case R.id.text_cancel:
                //清空输入框
                searchEditText.setText("");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes filteredCountries because the adapter shown is always built over
        // that list.
        String keyValue = (String)filteredCountries.get(position);
        PrefsUtils.put(this,"KEY_SAVE_COUNTRY",keyValue);
        Intent intent = new Intent();
        intent.putExtra("Country_param", keyValue);
        // Result code 100 and the extra "Country_param" carry the "key,value" string, the same
        // value stored under KEY_SAVE_COUNTRY.
        setResult(100, intent);
        finish();
        overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
    }

    /**
     * Re-filters after each edit; only afterTextChanged does any work.
     */
    final class CountrySearchWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //如果过滤后的列表不为空，清空列表，这样避免重复数据。
            if(filteredCountries.size()>0){
                filteredCountries.clear();
            }
            //获取输入的关键字
            String content = s.toString();
            if(allCountries.size()>0){
                //遍历国家列表，根据关键字过滤进行过滤
                for (int i = 0; i < allCountries.size(); i++) {
                    // The match runs on the whole "key,value" string, so a keyword tests the start
                    // of the key and reaches the value only if it includes the key and the comma.
                    // For "ab,cd", keyword "A" passes: 1 <= 5 and substring(0,1) "a" equals "A"
                    // ignoring case, while keyword "cd" fails. An empty keyword, as set by the
                    // cancel button, matches every entry and restores the full list.
                    String countryName = (String) allCountries.get(i);
                    //从开头截取关键字长度的字符串，忽略大小写比较（前缀匹配）
                    if(countryName.length()>=content.length()
                            && countryName.substring(0,content.length()).equalsIgnoreCase(content)){
                        filteredCountries.add(allCountries.get(i));
                    }
                }
                //过滤后的列表生成适配器，并且把适配器绑定到列表
                countryAdapter = new CountryAdapter(SelectCountryActivity.this , filteredCountries);
                countryListView.setAdapter(countryAdapter);
            }
        }
    }
}
