package com.norrevo.carsourcecompile.common.db.carbrand;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本地数据库：品牌、车系、车款，省份、城市，检测项目。
 * 数据随应用发布在 res/raw/car_source_data.json（每张表的列名和各行），第一次使用时建表并写入 SQLite。
 */
public class CarBrandDataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "car_source.db";
    private static final int DB_VERSION = 1;

    private final Context mContext;

    private CarBrandDataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            JSONObject tables = new JSONObject(readData());
            Iterator<String> names = tables.keys();
            while (names.hasNext()) {
                String name = names.next();
                JSONArray columns = tables.getJSONObject(name).getJSONArray("columns");
                JSONArray rows = tables.getJSONObject(name).getJSONArray("rows");
                StringBuilder sql = new StringBuilder("CREATE TABLE " + name + " (");
                for (int i = 0; i < columns.length(); i++) {
                    sql.append(i == 0 ? "" : ", ").append(columns.getString(i)).append(" TEXT");
                }
                db.execSQL(sql.append(")").toString());
                for (int r = 0; r < rows.length(); r++) {
                    JSONArray row = rows.getJSONArray(r);
                    ContentValues values = new ContentValues();
                    for (int i = 0; i < columns.length(); i++) {
                        values.put(columns.getString(i), row.getString(i));
                    }
                    db.insert(name, null, values);
                }
            }
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("car_source_data", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String readData() throws IOException {
        InputStream in = mContext.getResources().openRawResource(R.raw.car_source_data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * 查询本地数据库，每行的各列按字符串返回
     */
    public static List<String[]> query(Context context, String sql, String... args) {
        SQLiteDatabase db = new CarBrandDataBaseHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        List<String[]> rows = new ArrayList<String[]>();
        while (cursor.moveToNext()) {
            String[] row = new String[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = cursor.getString(i);
            }
            rows.add(row);
        }
        cursor.close();
        db.close();
        return rows;
    }

    /**
     * 所有品牌（新列表，调用者可以增删）
     */
    public static List<BrandEntity> getBrandList(Context context) {
        List<BrandEntity> list = new ArrayList<BrandEntity>();
        for (String[] row : query(context, "SELECT brand_id, brand, first_letter FROM brand")) {
            BrandEntity entity = new BrandEntity();
            entity.setBrand_id(row[0]);
            entity.setBrand(row[1]);
            entity.setFirst_letter(row[2]);
            list.add(entity);
        }
        return list;
    }

    /**
     * 某品牌的车系
     */
    public static List<SeriesEntity> getSeriesEntity(Context context, String brandId) {
        List<SeriesEntity> list = new ArrayList<SeriesEntity>();
        for (String[] row : query(context, "SELECT s.series, s.series_id, s.brand_id, b.brand FROM series s"
                + " JOIN brand b ON b.brand_id = s.brand_id WHERE s.brand_id = ? ORDER BY s.rowid", brandId)) {
            list.add(new SeriesEntity(row[0], row[1], row[2], row[3]));
        }
        return list;
    }

    /**
     * 某车系的车款
     */
    public static List<NetModelEntity> getNetModelEntity(Context context, String seriesId) {
        List<NetModelEntity> list = new ArrayList<NetModelEntity>();
        for (String[] row : query(context, "SELECT model_id, model_name, model_year, series_id FROM model"
                + " WHERE series_id = ?", seriesId)) {
            list.add(new NetModelEntity(row[0], row[1], row[2], row[3]));
        }
        return list;
    }
}
