/*
 * Reads and writes the game's SQLite tables through the static mainDatabase handle inherited from
 * ImageDatabase, and turns rows into data objects such as MonsterStatsB, EquipmentData,
 * PlayerProgress and StageData. Each column is found by name through the propertyNames arrays of
 * those classes, so an array entry, its index and the table schema have to agree. The enemy, boss
 * and tower loaders scale their base columns by a level passed in. The hero and follow-soldier
 * loaders grow stats from the stored level, then add worn equipment (hero only) and SkillAttr or
 * FollowSkillAttr bonuses, and last apply GoodsAttr multipliers. The writers change one named
 * column at a time, and updateGameAttr and updateGameAttrClamped reload GameAttr so the caller
 * gets the stored state back.
 */
package com.dranorex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dranorex.bubble.StageLayout;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.assets.ImageDatabase;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 游戏属性数据库操作
 *
 */
public final class AttrDatabase extends ImageDatabase {

    /**
     * Passes the context, database name and path straight to ImageDatabase. Every other method
     * here is static and goes through the inherited mainDatabase rather than through this
     * instance.
     */
    public AttrDatabase(Context context, String dbName, String path) {
        super(context, dbName, path);
    }

    /** 查询敌人属性 */
    public static MonsterStatsB loadEnemyAttr(int type, int level) {
        // The stats are scaled by the level argument, not by the level column: the stored level is
        // copied into the bean, but every formula below uses the parameter. The same type can
        // therefore be spawned at any level.
        MonsterStatsB bean = new MonsterStatsB();

        // The reads below assume the cursor sits on a row, so the type must exist in EnemyAttr.
        // When several rows share the type, only the first one returned is used.
        Cursor cursor = mainDatabase.rawQuery("Select * From EnemyAttr where type = " + type, null);
        cursor.moveToFirst();

        bean.setType(cursor.getInt(cursor.getColumnIndex(MonsterStatsB.propertyNames[0])));
        bean.setName(cursor.getString(cursor.getColumnIndex(MonsterStatsB.propertyNames[1])));
        bean.setIntroduce(cursor.getString(cursor.getColumnIndex(MonsterStatsB.propertyNames[2])));
        bean.setLevel(cursor.getInt(cursor.getColumnIndex(MonsterStatsB.propertyNames[3])));
        bean.setAttackSort(cursor.getInt(cursor.getColumnIndex(MonsterStatsB.propertyNames[4])));

        // Base HP comes from index 5. Index 6 is never read, and max HP is set to the same scaled
        // number, so a fresh enemy always starts at full HP.
        int v = cursor.getInt(cursor.getColumnIndex(MonsterStatsB.propertyNames[5]));
        // (v + v*0.25) * 1.25^(level-2) equals v * 1.25^(level-1), so the column holds the level-1
        // value and each level adds 25%. Adding 0.5 before the int cast rounds non-negative
        // results half up. For v = 100: level 1 gives 100, level 2 gives 125.5 and so 125, level 3
        // gives 156.25 + 0.5 and so 156.
        v = (int) ((v + v * 0.25) * Math.pow(1.25, level - 2) + 0.5);
        bean.setHPValue(v);
        bean.setMaxHPValue(v);

        // MP is read from index 7 (index 8 is skipped) and uses the same 1.25-per-level growth as
        // HP, for both current and max MP.
        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsB.propertyNames[7]));
        v = (int) ((v + v * 0.25) * Math.pow(1.25, level - 2) + 0.5);
        bean.setMPValue(v);
        bean.setMaxMPValue(v);

        // Attack and defense grow by 22% per level instead of 25%. For v = 50 at level 3: 61 *
        // 1.22 = 74.42, plus 0.5 is 74.92, and the cast gives 74.
        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsB.propertyNames[9]));
        bean.setMinAttackValue((int) ((v + v * 0.22) * Math.pow(1.22, level - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsB.propertyNames[10]));
        bean.setMaxAttackValue((int) ((v + v * 0.22) * Math.pow(1.22, level - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsB.propertyNames[11]));
        bean.setMinDefenseValue((int) ((v + v * 0.22) * Math.pow(1.22, level - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsB.propertyNames[12]));
        bean.setMaxDefenseValue((int) ((v + v * 0.22) * Math.pow(1.22, level - 2) + 0.5));

        // Hit, deadly, crit and miss are read as floats and are not scaled by level.
        bean.setHitValue(cursor.getFloat(cursor.getColumnIndex(MonsterStatsB.propertyNames[13])));
        bean.setDeadlyValue(cursor.getFloat(cursor.getColumnIndex(MonsterStatsB.propertyNames[14])));
        bean.setCritValue(cursor.getFloat(cursor.getColumnIndex(MonsterStatsB.propertyNames[15])));
        bean.setMissValue(cursor.getFloat(cursor.getColumnIndex(MonsterStatsB.propertyNames[16])));

        // The range column goes through StageLayout.floatToInt, while the span column is stored
        // as it is.
        bean.setCheckRangeValue(StageLayout.floatToInt(cursor.getInt(cursor.getColumnIndex(MonsterStatsB.propertyNames[17]))));
        bean.setSpanValue(cursor.getInt(cursor.getColumnIndex(MonsterStatsB.propertyNames[18])));
        // Attack speed is passed through StageLayout.toFloat, like the range column goes through
        // floatToInt above.
        bean.setAttackSpeedValue(StageLayout.toFloat(cursor.getFloat(cursor.getColumnIndex(MonsterStatsB.propertyNames[19]))));

        // Drop experience is the base column plus 100 per level. A base of 20 at level 5 gives
        // 520.
        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsB.propertyNames[20]));
        bean.setDropExp(v + level * 100);
        // Only enemies read this flag; loadBossAttr and loadTowerAttr have no matching column
        // read.
        bean.setExcludeFlag(cursor.getInt(cursor.getColumnIndex(MonsterStatsB.propertyNames[21])));

        cursor.close();
        return bean;
    }

    /** 装备插入 */
    public static EquipmentData insertEquipment(EquipmentData value, boolean isQuery) {
        // Stays null unless isQuery is true, so callers that pass false get only the database side
        // effect.
        EquipmentData result = null;

        // The new seqID is one more than the seqID of the last row this unordered query returns,
        // or 0 when the table is empty. With rows whose last seqID is 7, the new row gets 8.
        int sort = 0;
        String sql = "Select * From PlayerEquipmentAttr";
        Cursor cursor = mainDatabase.rawQuery(sql, null);
        if (cursor.getCount() != 0) {
            cursor.moveToLast();
            EquipmentData temp = new EquipmentData();
            temp.setSeqId(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[0])));
            // The cursor is closed in both branches before the insert runs.
            cursor.close();
            sort = temp.getSeqId() + 1;
        } else {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        // seqID is written explicitly, so the row can be found again by the lookup below and later
        // by deleteEquipment and updateEquipmentUse.
        values.put(EquipmentData.propertyNamesWithSeqId[0], sort);
        values.put(EquipmentData.propertyNamesWithSeqId[1], value.getSort());
        values.put(EquipmentData.propertyNamesWithSeqId[2], value.getId());
        values.put(EquipmentData.propertyNamesWithSeqId[3], value.getName());
        values.put(EquipmentData.propertyNamesWithSeqId[4], value.getNeedLevel());
        values.put(EquipmentData.propertyNamesWithSeqId[5], value.getStarLevel());
        // The stored sell price is the template price multiplied by star level. A price of 100 at
        // star 3 is stored as 300, so the template price on value is not what ends up in the row.
        values.put(EquipmentData.propertyNamesWithSeqId[6], value.getSellMoney() * value.getStarLevel());
        // The boolean is stored through ContentValues and read back elsewhere with getInt(...) !=
        // 0.
        values.put(EquipmentData.propertyNamesWithSeqId[7], value.isUse());
        values.put(EquipmentData.propertyNamesWithSeqId[8], value.getMaxHPValue());
        values.put(EquipmentData.propertyNamesWithSeqId[9], value.getAddHPValue());
        values.put(EquipmentData.propertyNamesWithSeqId[10], value.getMaxMPValue());
        values.put(EquipmentData.propertyNamesWithSeqId[11], value.getAddMPValue());
        values.put(EquipmentData.propertyNamesWithSeqId[12], value.getMinAttackValue());
        values.put(EquipmentData.propertyNamesWithSeqId[13], value.getMaxAttackValue());
        values.put(EquipmentData.propertyNamesWithSeqId[14], value.getAddAttackValue());
        values.put(EquipmentData.propertyNamesWithSeqId[15], value.getMinDefenseValue());
        values.put(EquipmentData.propertyNamesWithSeqId[16], value.getMaxDefenseValue());
        values.put(EquipmentData.propertyNamesWithSeqId[17], value.getAddDefenseValue());
        values.put(EquipmentData.propertyNamesWithSeqId[18], value.getHitValue());
        values.put(EquipmentData.propertyNamesWithSeqId[19], value.getAddHitValue());
        values.put(EquipmentData.propertyNamesWithSeqId[20], value.getDeadlyValue());
        values.put(EquipmentData.propertyNamesWithSeqId[21], value.getAddDeadlyValue());
        values.put(EquipmentData.propertyNamesWithSeqId[22], value.getCritValue());
        values.put(EquipmentData.propertyNamesWithSeqId[23], value.getAddCritValue());
        values.put(EquipmentData.propertyNamesWithSeqId[24], value.getMissValue());
        values.put(EquipmentData.propertyNamesWithSeqId[25], value.getAddMissValue());

        mainDatabase.insert("PlayerEquipmentAttr", null, values);
        values.clear();

        // Re-reads the inserted row by its seqID, so the returned object carries the assigned
        // seqID and the multiplied sell price, not the values of the argument.
        if (isQuery) {
            CopyOnWriteArrayList<EquipmentData> list = new CopyOnWriteArrayList<>();

            sql = "Select * From PlayerEquipmentAttr where seqID = " + sort;
            cursor = mainDatabase.rawQuery(sql, null);
            cursor.moveToFirst();

            result = new EquipmentData();
            // Indexes here follow propertyNamesWithSeqId, where index 0 is seqID and every
            // template column sits one position later than in propertyNames.
            result.setSeqId(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[0])));
            result.setSort(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[1])));
            result.setId(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[2])));
            result.setName(cursor.getString(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[3])));
            result.setNeedLevel(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[4])));
            result.setStarLevel(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[5])));
            result.setSellMoney(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[6])));
            result.setUse(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[7])) != 0);
            result.setMaxHPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[8])));
            result.setAddHPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[9])));
            result.setMaxMPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[10])));
            result.setAddMPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[11])));
            result.setMinAttackValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[12])));
            result.setMaxAttackValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[13])));
            result.setAddAttackValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[14])));
            result.setMinDefenseValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[15])));
            result.setMaxDefenseValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[16])));
            result.setAddDefenseValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[17])));
            result.setHitValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[18])));
            result.setAddHitValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[19])));
            result.setDeadlyValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[20])));
            result.setAddDeadlyValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[21])));
            result.setCritValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[22])));
            result.setAddCritValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[23])));
            result.setMissValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[24])));
            result.setAddMissValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[25])));

            cursor.close();
        }
        return result;
    }

    /** 查询跟随士兵属性 */
    public static PlayerExpStats loadFollowSoldierAttr(int type) {
        // Builds a follow soldier's stats. Unlike the enemy loaders, growth uses the level stored
        // in the row, so raising that column through updateFollowSoldierAttr is what levels the
        // soldier.
        PlayerExpStats bean = new PlayerExpStats();

        // The type must have a row in FollowSoldierAttr. The same type is later used as the sort
        // key for FollowSkillAttr.
        Cursor cursor = mainDatabase.rawQuery("Select * From FollowSoldierAttr where type = " + type, null);
        cursor.moveToFirst();

        bean.setType(cursor.getInt(cursor.getColumnIndex(PlayerExpStats.propertyNames[0])));
        bean.setName(cursor.getString(cursor.getColumnIndex(PlayerExpStats.propertyNames[1])));
        bean.setIntroduce(cursor.getString(cursor.getColumnIndex(PlayerExpStats.propertyNames[2])));
        bean.setLevel(cursor.getInt(cursor.getColumnIndex(PlayerExpStats.propertyNames[3])));
        bean.setNowExp(cursor.getInt(cursor.getColumnIndex(PlayerExpStats.propertyNames[4])));
        bean.setUpdateExp(cursor.getInt(cursor.getColumnIndex(PlayerExpStats.propertyNames[5])));
        bean.setAttackSort(cursor.getInt(cursor.getColumnIndex(PlayerExpStats.propertyNames[6])));

        int v = cursor.getInt(cursor.getColumnIndex(PlayerExpStats.propertyNames[7]));
        // HP grows 25% per level from the stored level, as in loadEnemyAttr. Base 80 at level 4:
        // 100 * 1.5625 = 156.25, plus 0.5 truncates to 156.
        v = (int) ((v + v * 0.25) * Math.pow(1.25, bean.getLevel() - 2) + 0.5);
        bean.setHPValue(v);
        bean.setMaxHPValue(v);

        v = cursor.getInt(cursor.getColumnIndex(PlayerExpStats.propertyNames[9]));
        // MP grows 15% per level up to level 35. At level 35 both branches use exponent 33, and
        // past 35 the curve turns linear at 100 per level. For v = 10: about 1158 at level 35,
        // 1258 at 36 and 1358 at 37.
        if (bean.getLevel() > 35) {
            v = (int) ((v + v * 0.15) * Math.pow(1.15, 33) + 0.5 + (bean.getLevel() - 35) * 100);
        } else v = (int) ((v + v * 0.15) * Math.pow(1.15, bean.getLevel() - 2) + 0.5);
        bean.setMPValue(v);
        bean.setMaxMPValue(v);

        // Attack and defense grow 18.5% per level. Base 40 at level 2 gives 47.4 + 0.5, which
        // truncates to 47.
        v = cursor.getInt(cursor.getColumnIndex(PlayerExpStats.propertyNames[11]));
        bean.setMinAttackValue((int) ((v + v * 0.185) * Math.pow(1.185, bean.getLevel() - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(PlayerExpStats.propertyNames[12]));
        bean.setMaxAttackValue((int) ((v + v * 0.185) * Math.pow(1.185, bean.getLevel() - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(PlayerExpStats.propertyNames[13]));
        bean.setMinDefenseValue((int) ((v + v * 0.185) * Math.pow(1.185, bean.getLevel() - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(PlayerExpStats.propertyNames[14]));
        bean.setMaxDefenseValue((int) ((v + v * 0.185) * Math.pow(1.185, bean.getLevel() - 2) + 0.5));

        bean.setHitValue(cursor.getFloat(cursor.getColumnIndex(PlayerExpStats.propertyNames[15])));
        bean.setDeadlyValue(cursor.getFloat(cursor.getColumnIndex(PlayerExpStats.propertyNames[16])));
        bean.setCritValue(cursor.getFloat(cursor.getColumnIndex(PlayerExpStats.propertyNames[17])));
        bean.setMissValue(cursor.getFloat(cursor.getColumnIndex(PlayerExpStats.propertyNames[18])));

        // Range, span and attack speed are read the same way as for enemies: range through
        // floatToInt, span as stored, attack speed through toFloat.
        bean.setCheckRangeValue(StageLayout.floatToInt(cursor.getInt(cursor.getColumnIndex(PlayerExpStats.propertyNames[19]))));
        bean.setSpanValue(cursor.getInt(cursor.getColumnIndex(PlayerExpStats.propertyNames[20])));
        bean.setAttackSpeedValue(StageLayout.toFloat(cursor.getFloat(cursor.getColumnIndex(PlayerExpStats.propertyNames[21]))));

        // The cursor is closed before the skill lookups because each of those opens its own
        // cursor.
        cursor.close();

        // Skill ids 4 and 5 add to HP and MP, and ids 0 to 3 add to hit, deadly, crit and miss.
        // Each bonus is the per-level value times the skill level, so a value of 30 at skill level
        // 3 adds 90. A skill at level 0 adds nothing.
        SkillData skillData = loadFollowSkillAttr(type, 4);
        bean.setHPValue(bean.getHPValue() + skillData.getAddAttrValue() * skillData.getLevel());
        bean.setMaxHPValue(bean.getMaxHPValue() + skillData.getAddAttrValue() * skillData.getLevel());
        skillData = loadFollowSkillAttr(type, 5);
        bean.setMPValue(bean.getMPValue() + skillData.getAddAttrValue() * skillData.getLevel());
        bean.setMaxMPValue(bean.getMaxMPValue() + skillData.getAddAttrValue() * skillData.getLevel());
        skillData = loadFollowSkillAttr(type, 0);
        // The int product is added to a float stat, so fractional base values are kept and the
        // bonus is whole.
        bean.setHitValue(bean.getHitValue() + skillData.getAddAttrValue() * skillData.getLevel());
        skillData = loadFollowSkillAttr(type, 1);
        bean.setDeadlyValue(bean.getDeadlyValue() + skillData.getAddAttrValue() * skillData.getLevel());
        skillData = loadFollowSkillAttr(type, 2);
        bean.setCritValue(bean.getCritValue() + skillData.getAddAttrValue() * skillData.getLevel());
        skillData = loadFollowSkillAttr(type, 3);
        bean.setMissValue(bean.getMissValue() + skillData.getAddAttrValue() * skillData.getLevel());

        // The item rows are addressed by list position, so GoodsAttr must return at least six
        // rows for sort 2, in a stable order. Changing the row order would move these bonuses to
        // different items.
        CopyOnWriteArrayList<ItemData> itemDataList = loadGoodsList(2);
        // The multiplier starts at 1. An active item at index 1 sets it to 1.2, and an active item
        // at index 4 adds 0.8. Both together give 2.0, and only the index-4 item gives 1.8.
        float addAttr = 1;
        if (itemDataList.get(1).getUseTime() > 0) addAttr = 1.2f;
        if (itemDataList.get(4).getUseTime() > 0) addAttr += 0.8f;
        // Applied after the skill bonuses, with the result truncated: attack 57 times 1.2 is 68.4,
        // which becomes 68.
        bean.setMinAttackValue((int) (bean.getMinAttackValue() * addAttr));
        bean.setMaxAttackValue((int) (bean.getMaxAttackValue() * addAttr));

        addAttr = 1;
        // The HP multiplier follows the same rule using items 2 and 5. It is applied after the
        // skill bonus, so that bonus is multiplied as well.
        if (itemDataList.get(2).getUseTime() > 0) addAttr = 1.2f;
        if (itemDataList.get(5).getUseTime() > 0) addAttr += 0.8f;
        // Current and max HP get the same factor, so a soldier at full HP stays at full HP.
        bean.setHPValue((int) (bean.getHPValue() * addAttr));
        bean.setMaxHPValue((int) (bean.getMaxHPValue() * addAttr));
        return bean;
    }

    /** 更新GameAttr */
    public static PlayerProgress updateGameAttr(String attrName, String value) {
        // The value goes in as a string. The column name is taken as given, so it must be an
        // existing GameAttr column.
        ContentValues values = new ContentValues();
        values.put(attrName, value);

        // A null where clause updates every row of GameAttr, while loadGameAttr reads only the
        // first, so the table is handled as a single row.
        mainDatabase.update("GameAttr", values, null, null);
        values.clear();

        // Returns a fresh snapshot read after the write, so callers can replace their cached
        // PlayerProgress with it.
        return loadGameAttr();
    }

    /** 读取StageAttr */
    public static StageData loadStageAttr(int sort, int stageId, boolean query) {
        // A query value of false fills only id, name, difficulty, need level and introduce, and
        // leaves the enemy lists as StageData created them.
        StageData result = new StageData();

        String sql = "";
        // Sort 0 reads NormalStageAttr and sort 1 reads TaskStageAttr; any other sort returns null
        // before the database is touched.
        if (sort == 0) {
            sql = "Select * From NormalStageAttr where stageId = " + stageId;
        } else if (sort == 1) {
            sql = "Select * From TaskStageAttr where stageId = " + stageId;
        } else return null;

        Cursor cursor = mainDatabase.rawQuery(sql, null);
        // The stageId must have a row in the chosen table, because the reads below assume the
        // cursor is on one.
        cursor.moveToFirst();

        result.setStageId(cursor.getInt(cursor.getColumnIndex(StageData.propertyNames[0])));
        result.setName(cursor.getString(cursor.getColumnIndex(StageData.propertyNames[1])));
        result.setDifficulty(cursor.getInt(cursor.getColumnIndex(StageData.propertyNames[2])));
        if (query) {
            // Enemy types are stored as a '#'-separated string. Each loop pass cuts off the piece
            // before the first '#', parses it, and keeps the rest.
            String temp = cursor.getString(cursor.getColumnIndex(StageData.propertyNames[3]));
            while (temp != null && temp.indexOf("#") != -1) {
                String number = temp.substring(0, temp.indexOf("#"));
                if (number != "") result.getEnemyTypes().add(Integer.parseInt(number));
                temp = temp.substring(temp.indexOf("#") + 1, temp.length());
            }
            // The piece after the last '#' is added here. For "3#7#12" the loop adds 3 and 7 and
            // this line adds 12. A string with no '#' gives a list of one.
            if (temp != null) result.getEnemyTypes().add(Integer.parseInt(temp));

            // The stage count sits between the overall enemy list and the three per-stage lists,
            // which are parsed the same way into separate StageData lists.
            result.setStageCount(cursor.getInt(cursor.getColumnIndex(StageData.propertyNames[4])));
            temp = cursor.getString(cursor.getColumnIndex(StageData.propertyNames[5]));
            while (temp != null && temp.indexOf("#") != -1) {
                String number = temp.substring(0, temp.indexOf("#"));
                if (number != "") result.getStage1EnemyTypes().add(Integer.parseInt(number));
                temp = temp.substring(temp.indexOf("#") + 1, temp.length());
            }
            if (temp != null) result.getStage1EnemyTypes().add(Integer.parseInt(temp));
            temp = cursor.getString(cursor.getColumnIndex(StageData.propertyNames[6]));
            while (temp != null && temp.indexOf("#") != -1) {
                String number = temp.substring(0, temp.indexOf("#"));
                if (number != "") result.getStage2EnemyTypes().add(Integer.parseInt(number));
                temp = temp.substring(temp.indexOf("#") + 1, temp.length());
            }
            if (temp != null) result.getStage2EnemyTypes().add(Integer.parseInt(temp));
            temp = cursor.getString(cursor.getColumnIndex(StageData.propertyNames[7]));
            while (temp != null && temp.indexOf("#") != -1) {
                String number = temp.substring(0, temp.indexOf("#"));
                if (number != "") result.getStage3EnemyTypes().add(Integer.parseInt(number));
                temp = temp.substring(temp.indexOf("#") + 1, temp.length());
            }
            if (temp != null) result.getStage3EnemyTypes().add(Integer.parseInt(temp));
            // The tower list skips every piece equal to "-1". "-1" gives an empty list, "5#-1"
            // gives [5] and "-1#4" gives [4].
            temp = cursor.getString(cursor.getColumnIndex(StageData.propertyNames[8]));
            while (temp != null && temp.indexOf("#") != -1) {
                String number = temp.substring(0, temp.indexOf("#"));
                if (!number.equals("-1")) result.getTowerEnemyTypes().add(Integer.parseInt(number));
                temp = temp.substring(temp.indexOf("#") + 1, temp.length());
            }
            // Unlike the other lists, the tail here is compared with equals instead of being
            // checked for null, so the tower column needs a value.
            if (!temp.equals("-1")) result.getTowerEnemyTypes().add(Integer.parseInt(temp));
            // Boss types use the same '#' format as the enemy lists, without the "-1" filter.
            temp = cursor.getString(cursor.getColumnIndex(StageData.propertyNames[9]));
            while (temp != null && temp.indexOf("#") != -1) {
                String number = temp.substring(0, temp.indexOf("#"));
                if (number != "") result.getBossTypes().add(Integer.parseInt(number));
                temp = temp.substring(temp.indexOf("#") + 1, temp.length());
            }
            if (temp != null) result.getBossTypes().add(Integer.parseInt(temp));
        }
        // Need level and introduce are read whether or not query is set.
        result.setNeedLevel(cursor.getInt(cursor.getColumnIndex(StageData.propertyNames[10])));
        result.setIntroduce(cursor.getString(cursor.getColumnIndex(StageData.propertyNames[11])));
        cursor.close();

        return result;
    }

    /** 更新StageAttr */
    public static void updateStageAttr(int sort, int stageId, String attrName, int value) {
        ContentValues values = new ContentValues();
        values.put(attrName, value);

        String table = "";
        // Uses the same sort-to-table mapping as loadStageAttr, so a value written with sort 1 is
        // read back with sort 1.
        if (sort == 0) {
            table = "NormalStageAttr";
        } else if (sort == 1) {
            table = "TaskStageAttr";
        }

        // Writes one integer column of the row whose stageId matches; other stages are not
        // touched.
        mainDatabase.update(table, values, "stageId = " + stageId, null);
        values.clear();
    }

    /** 更新AchievementAttr */
    public static void updateAchievementAttr(int id, String attrName, int value) {
        ContentValues values = new ContentValues();
        values.put(attrName, value);

        // Writes one column of the achievement with this id. advanceAchievement writes its
        // progress column directly instead of through this method.
        mainDatabase.update("AchievementAttr", values, "id = " + id, null);
        values.clear();
    }

    /** 删除装备 */
    public static void deleteEquipment(EquipmentData bean) {
        // Rows are matched by seqID, the key assigned in insertEquipment, so objects from the
        // EquipmentAttr template (which carry no seqID) do not address a player item. Lists
        // already loaded in memory, such as the shared list loadHeroAttr reads, are not changed
        // here.
        mainDatabase.delete("PlayerEquipmentAttr", "seqID = " + bean.getSeqId(), null);
    }

    /** 更新英雄数据表 */
    public static void updateHeroAttr(String attrName, int value) {
        ContentValues values = new ContentValues();
        values.put(attrName, value);

        // Always targets the type 0 row, which is the only row loadHeroAttr reads.
        mainDatabase.update("HeroAttr", values, "type = 0", null);
        values.clear();
    }

    /** 更新跟随士兵数据表 */
    public static void updateFollowSoldierAttr(String attrName, int value, int type) {
        ContentValues values = new ContentValues();
        values.put(attrName, value);

        // Updates the soldier row whose type matches. Changing the level column changes the growth
        // applied on the next loadFollowSoldierAttr.
        mainDatabase.update("FollowSoldierAttr", values, "type = " + type, null);
        values.clear();
    }

    /** 更新FollowSkillAttr表 */
    public static void updateFollowSkillAttr(String attrName, int sort, int id, int value) {
        ContentValues values = new ContentValues();

        values.put(attrName, value);
        // The sort here is the soldier type, matching how loadFollowSoldierAttr looks up bonus
        // skills with loadFollowSkillAttr(type, id).
        mainDatabase.update("FollowSkillAttr", values, "sort =" + sort + " and id = " + id, null);

        values.clear();
    }

    /** 查询BOSS属性 */
    public static MonsterStatsA loadBossAttr(int type, int level) {
        // Scales by the level argument with the same 25% HP and MP and 22% attack and defense
        // growth as loadEnemyAttr, but reads from BossAttr and has no exclude flag.
        MonsterStatsA bean = new MonsterStatsA();

        Cursor cursor = mainDatabase.rawQuery("Select * From BossAttr where type = " + type, null);
        cursor.moveToFirst();

        bean.setType(cursor.getInt(cursor.getColumnIndex(MonsterStatsA.propertyNames[0])));
        bean.setName(cursor.getString(cursor.getColumnIndex(MonsterStatsA.propertyNames[1])));
        bean.setIntroduce(cursor.getString(cursor.getColumnIndex(MonsterStatsA.propertyNames[2])));
        bean.setLevel(cursor.getInt(cursor.getColumnIndex(MonsterStatsA.propertyNames[3])));
        bean.setAttackSort(cursor.getInt(cursor.getColumnIndex(MonsterStatsA.propertyNames[4])));

        // For base HP 400 at level 2: 500 * 1 + 0.5 truncates to 500. At level 4: 500 * 1.5625 =
        // 781.25, which becomes 781.
        int v = cursor.getInt(cursor.getColumnIndex(MonsterStatsA.propertyNames[5]));
        v = (int) ((v + v * 0.25) * Math.pow(1.25, level - 2) + 0.5);
        bean.setHPValue(v);
        bean.setMaxHPValue(v);

        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsA.propertyNames[7]));
        v = (int) ((v + v * 0.25) * Math.pow(1.25, level - 2) + 0.5);
        bean.setMPValue(v);
        bean.setMaxMPValue(v);

        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsA.propertyNames[9]));
        bean.setMinAttackValue((int) ((v + v * 0.22) * Math.pow(1.22, level - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsA.propertyNames[10]));
        bean.setMaxAttackValue((int) ((v + v * 0.22) * Math.pow(1.22, level - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsA.propertyNames[11]));
        bean.setMinDefenseValue((int) ((v + v * 0.22) * Math.pow(1.22, level - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsA.propertyNames[12]));
        bean.setMaxDefenseValue((int) ((v + v * 0.22) * Math.pow(1.22, level - 2) + 0.5));

        bean.setHitValue(cursor.getFloat(cursor.getColumnIndex(MonsterStatsA.propertyNames[13])));
        bean.setDeadlyValue(cursor.getFloat(cursor.getColumnIndex(MonsterStatsA.propertyNames[14])));
        bean.setCritValue(cursor.getFloat(cursor.getColumnIndex(MonsterStatsA.propertyNames[15])));
        bean.setMissValue(cursor.getFloat(cursor.getColumnIndex(MonsterStatsA.propertyNames[16])));

        bean.setCheckRangeValue(StageLayout.floatToInt(cursor.getInt(cursor.getColumnIndex(MonsterStatsA.propertyNames[17]))));
        bean.setSpanValue(cursor.getInt(cursor.getColumnIndex(MonsterStatsA.propertyNames[18])));
        bean.setAttackSpeedValue(StageLayout.toFloat(cursor.getFloat(cursor.getColumnIndex(MonsterStatsA.propertyNames[19]))));

        // Boss drop experience uses the same base plus 100 per level as regular enemies.
        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsA.propertyNames[20]));
        bean.setDropExp(v + level * 100);

        cursor.close();
        return bean;
    }

    /** 更新GameAttr */
    public static PlayerProgress updateGameAttrClamped(String attrName, int value) {
        // Negative values are stored as 0, so money -5 is saved as 0 and a debit larger than the
        // balance empties it. Apart from that it behaves like updateGameAttr, but stores an int.
        if (value < 0) value = 0;
        ContentValues values = new ContentValues();
        values.put(attrName, value);

        // Updates every GameAttr row, as in updateGameAttr, and then reloads the first one.
        mainDatabase.update("GameAttr", values, null, null);
        values.clear();

        return loadGameAttr();
    }

    /** 读取SkillData */
    public static SkillData loadSkillAttr(int id) {
        // Reads a hero skill by id. loadHeroAttr uses ids 0 to 5 as flat stat bonuses through the
        // add-attr value and level read here.
        SkillData result = new SkillData();

        String sql = "Select * From SkillAttr where id = " + id;

        Cursor cursor = mainDatabase.rawQuery(sql, null);
        // The id must exist in SkillAttr, because the reads below assume a current row.
        cursor.moveToFirst();

        result.setId(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[0])));
        result.setName(cursor.getString(cursor.getColumnIndex(SkillData.propertyNames[1])));
        result.setIntroduce(cursor.getString(cursor.getColumnIndex(SkillData.propertyNames[2])));
        result.setNeedLevel(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[3])));
        result.setLevel(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[4])));
        result.setMaxLevel(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[5])));
        result.setMoneyValue(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[6])));
        result.setUseMpValue(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[7])));
        result.setAddAttrValue(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[8])));
        // Cool times are read only for these skills; loadFollowSkillAttr fills the same SkillData
        // fields except this one.
        result.setCoolTimes(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[9])));

        cursor.close();

        return result;
    }

    /** 更新装备的使用 */
    public static void updateEquipmentUse(EquipmentData bean, boolean isUse) {
        ContentValues values = new ContentValues();
        // The use flag is written as 1 or 0, the form every loader turns back into a boolean with
        // != 0. The row is matched by seqID.
        values.put("isUse", isUse ? 1 : 0);

        mainDatabase.update("PlayerEquipmentAttr", values, "seqID = " + bean.getSeqId(), null);
        values.clear();
    }

    /** 更新SkillData */
    public static void updateSkillAttr(String attrName, int id, int value) {
        ContentValues values = new ContentValues();

        values.put(attrName, value);
        // Changing the level column of skills 0 to 5 changes the hero bonuses on the next
        // loadHeroAttr.
        mainDatabase.update("SkillAttr", values, "id =" + id, null);

        values.clear();
    }

    /** 更新GoodsAttr */
    public static void updateGoodsAttr(String attrName, int value, int sort, int type) {
        ContentValues values = new ContentValues();
        values.put(attrName, value);

        // A row is identified by sort and type together. Rows of sort 2 feed the attack and HP
        // multipliers of the hero and follow-soldier loaders, so changes to their use-time column
        // take effect on the next load.
        mainDatabase.update("GoodsAttr", values, "sort = " + sort + " and type = " + type, null);
        values.clear();
    }

    /** 查询防御塔属性 */
    public static MonsterStatsC loadTowerAttr(int type, int level) {
        // Scales by the level argument like loadEnemyAttr, with two differences: minimum defense
        // grows 18% per level while maximum defense grows 22%, and no attack speed is read.
        MonsterStatsC bean = new MonsterStatsC();

        Cursor cursor = mainDatabase.rawQuery("Select * From TowerAttr where type = " + type, null);
        cursor.moveToFirst();

        bean.setType(cursor.getInt(cursor.getColumnIndex(MonsterStatsC.propertyNames[0])));
        bean.setName(cursor.getString(cursor.getColumnIndex(MonsterStatsC.propertyNames[1])));
        bean.setIntroduce(cursor.getString(cursor.getColumnIndex(MonsterStatsC.propertyNames[2])));
        bean.setLevel(cursor.getInt(cursor.getColumnIndex(MonsterStatsC.propertyNames[3])));
        bean.setAttackSort(cursor.getInt(cursor.getColumnIndex(MonsterStatsC.propertyNames[4])));

        int v = cursor.getInt(cursor.getColumnIndex(MonsterStatsC.propertyNames[5]));
        v = (int) ((v + v * 0.25) * Math.pow(1.25, level - 2) + 0.5);
        bean.setHPValue(v);
        bean.setMaxHPValue(v);

        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsC.propertyNames[7]));
        v = (int) ((v + v * 0.25) * Math.pow(1.25, level - 2) + 0.5);
        bean.setMPValue(v);
        bean.setMaxMPValue(v);

        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsC.propertyNames[9]));
        bean.setMinAttackValue((int) ((v + v * 0.22) * Math.pow(1.22, level - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsC.propertyNames[10]));
        bean.setMaxAttackValue((int) ((v + v * 0.22) * Math.pow(1.22, level - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsC.propertyNames[11]));
        // Base 50 at level 3: 59 * 1.18 = 69.62, which gives 70 after rounding; the 22% rate used
        // for maximum defense would give 74.
        bean.setMinDefenseValue((int) ((v + v * 0.18) * Math.pow(1.18, level - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsC.propertyNames[12]));
        bean.setMaxDefenseValue((int) ((v + v * 0.22) * Math.pow(1.22, level - 2) + 0.5));

        bean.setHitValue(cursor.getFloat(cursor.getColumnIndex(MonsterStatsC.propertyNames[13])));
        bean.setDeadlyValue(cursor.getFloat(cursor.getColumnIndex(MonsterStatsC.propertyNames[14])));
        bean.setCritValue(cursor.getFloat(cursor.getColumnIndex(MonsterStatsC.propertyNames[15])));
        bean.setMissValue(cursor.getFloat(cursor.getColumnIndex(MonsterStatsC.propertyNames[16])));

        // Range goes through floatToInt and span is stored as read, as for enemies.
        bean.setCheckRangeValue(StageLayout.floatToInt(cursor.getInt(cursor.getColumnIndex(MonsterStatsC.propertyNames[17]))));
        bean.setSpanValue(cursor.getInt(cursor.getColumnIndex(MonsterStatsC.propertyNames[18])));

        // Index 19, which holds attack speed for enemies and bosses, holds the experience base in
        // the tower layout.
        v = cursor.getInt(cursor.getColumnIndex(MonsterStatsC.propertyNames[19]));
        // Towers give 1000 experience per level instead of 100. A base of 50 at level 3 gives
        // 3050.
        bean.setDropExp(v + level * 1000);

        cursor.close();
        return bean;
    }

    /** 载入背包数据 */
    public static CopyOnWriteArrayList<ItemData> loadGoodsList(int sort) {
        CopyOnWriteArrayList<ItemData> result = new CopyOnWriteArrayList<>();

        // The query has no ORDER BY, so the list follows the order SQLite returns. The hero and
        // follow-soldier loaders rely on that order when they pick items by position.
        String sql = "Select * From GoodsAttr where sort= " + sort;
        Cursor cursor = mainDatabase.rawQuery(sql, null);
        // When no row has this sort, moveToFirst is false, the loop body never runs, and an empty
        // list is returned.
        if (cursor.moveToFirst()) do {
            ItemData data = new ItemData();
            data.setSort(cursor.getInt(cursor.getColumnIndex(ItemData.propertyNames[0])));
            data.setType(cursor.getInt(cursor.getColumnIndex(ItemData.propertyNames[1])));
            data.setName(cursor.getString(cursor.getColumnIndex(ItemData.propertyNames[2])));
            data.setIntroduce(cursor.getString(cursor.getColumnIndex(ItemData.propertyNames[3])));
            data.setNeedLevel(cursor.getInt(cursor.getColumnIndex(ItemData.propertyNames[4])));
            data.setPaySort(cursor.getInt(cursor.getColumnIndex(ItemData.propertyNames[5])));
            data.setPayValue(cursor.getInt(cursor.getColumnIndex(ItemData.propertyNames[6])));
            data.setAddSort(cursor.getInt(cursor.getColumnIndex(ItemData.propertyNames[7])));
            data.setAddValue(cursor.getInt(cursor.getColumnIndex(ItemData.propertyNames[8])));
            data.setUseTime(cursor.getInt(cursor.getColumnIndex(ItemData.propertyNames[9])));
            data.setCount(cursor.getInt(cursor.getColumnIndex(ItemData.propertyNames[10])));
            data.setPaySuccessMsg(cursor.getString(cursor.getColumnIndex(ItemData.propertyNames[11])));

            result.add(data);
        } while (cursor.moveToNext());

        cursor.close();
        return result;
    }

    /** 读取FollowSkillAttr */
    public static SkillData loadFollowSkillAttr(int sort, int id) {
        // Looks up a follow-soldier skill by soldier type (sort) and skill id, and fills the same
        // fields as loadSkillAttr except cool times.
        SkillData result = new SkillData();

        String sql = "Select * From FollowSkillAttr where sort = " + sort + " and id = " + id;

        Cursor cursor = mainDatabase.rawQuery(sql, null);
        // The sort and id pair must have a row, because the reads below assume one.
        cursor.moveToFirst();

        result.setId(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[0])));
        result.setName(cursor.getString(cursor.getColumnIndex(SkillData.propertyNames[1])));
        result.setIntroduce(cursor.getString(cursor.getColumnIndex(SkillData.propertyNames[2])));
        result.setNeedLevel(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[3])));
        result.setLevel(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[4])));
        result.setMaxLevel(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[5])));
        result.setMoneyValue(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[6])));
        result.setUseMpValue(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[7])));
        result.setAddAttrValue(cursor.getInt(cursor.getColumnIndex(SkillData.propertyNames[8])));

        cursor.close();

        return result;
    }

    /** 载入对话 */
    public static CopyOnWriteArrayList<DialogueLine> loadDialogueList(int id) {
        CopyOnWriteArrayList<DialogueLine> result = new CopyOnWriteArrayList<>();

        // Returns every line of the dialogue with this id, in the order the query returns them. An
        // id with no lines gives an empty list.
        String sql = "Select * From DialogueAttr where id= " + id;
        Cursor cursor = mainDatabase.rawQuery(sql, null);
        if (cursor.moveToFirst()) do {
            DialogueLine data = new DialogueLine();
            data.setId(cursor.getInt(cursor.getColumnIndex(DialogueLine.propertyNames[0])));
            data.setActorId(cursor.getInt(cursor.getColumnIndex(DialogueLine.propertyNames[1])));
            data.setImgId(cursor.getInt(cursor.getColumnIndex(DialogueLine.propertyNames[2])));
            data.setSpeakerName(cursor.getString(cursor.getColumnIndex(DialogueLine.propertyNames[3])));
            data.setDir(cursor.getInt(cursor.getColumnIndex(DialogueLine.propertyNames[4])));
            data.setMsg(cursor.getString(cursor.getColumnIndex(DialogueLine.propertyNames[5])));
            // The flag is stored as an integer and turned into a boolean with != 0.
            data.setVisible(cursor.getInt(cursor.getColumnIndex(DialogueLine.propertyNames[6])) != 0);

            result.add(data);
        } while (cursor.moveToNext());

        cursor.close();
        return result;
    }

    /** 读取EquipmentAttr */
    public static EquipmentData loadEquipmentAttr(int sort, int id) {
        // Reads an equipment template from EquipmentAttr. That table has no seqID, so this uses
        // propertyNames, whose indexes are one lower than propertyNamesWithSeqId for the same
        // column.
        EquipmentData result = new EquipmentData();

        String sql = "Select * From EquipmentAttr where sort = " + sort + " and id = " + id;
        Cursor cursor = mainDatabase.rawQuery(sql, null);
        // The sort and id pair must have a row in EquipmentAttr.
        cursor.moveToFirst();

        result.setSort(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[0])));
        result.setId(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[1])));
        result.setName(cursor.getString(cursor.getColumnIndex(EquipmentData.propertyNames[2])));
        result.setNeedLevel(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[3])));
        result.setStarLevel(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[4])));
        result.setSellMoney(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[5])));
        result.setUse(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[6])) != 0);
        result.setMaxHPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[7])));
        result.setAddHPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[8])));
        result.setMaxMPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[9])));
        result.setAddMPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[10])));
        result.setMinAttackValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[11])));
        result.setMaxAttackValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[12])));
        result.setAddAttackValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[13])));
        result.setMinDefenseValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[14])));
        result.setMaxDefenseValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[15])));
        result.setAddDefenseValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[16])));
        result.setHitValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[17])));
        result.setAddHitValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[18])));
        result.setDeadlyValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[19])));
        result.setAddDeadlyValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[20])));
        result.setCritValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[21])));
        result.setAddCritValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[22])));
        result.setMissValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[23])));
        result.setAddMissValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[24])));

        cursor.close();

        return result;
    }

    /** 读取英雄数据表 */
    public static CompanionExpStats loadHeroAttr() {
        // Builds the hero's stats in a fixed order. First the stored level is scaled with the same
        // rates as follow soldiers, then worn equipment is added, then skill bonuses, and last the
        // item multipliers, which multiply everything added before them.
        CompanionExpStats bean = new CompanionExpStats();

        // Reads only the type 0 row, the same row updateHeroAttr writes.
        Cursor cursor = mainDatabase.rawQuery("Select * From HeroAttr where type = 0", null);
        cursor.moveToFirst();

        bean.setType(cursor.getInt(cursor.getColumnIndex(CompanionExpStats.propertyNames[0])));
        bean.setName(cursor.getString(cursor.getColumnIndex(CompanionExpStats.propertyNames[1])));
        bean.setIntroduce(cursor.getString(cursor.getColumnIndex(CompanionExpStats.propertyNames[2])));
        bean.setLevel(cursor.getInt(cursor.getColumnIndex(CompanionExpStats.propertyNames[3])));
        bean.setNowExp(cursor.getInt(cursor.getColumnIndex(CompanionExpStats.propertyNames[4])));
        bean.setUpdateExp(cursor.getInt(cursor.getColumnIndex(CompanionExpStats.propertyNames[5])));
        bean.setAttackSort(cursor.getInt(cursor.getColumnIndex(CompanionExpStats.propertyNames[6])));

        int v = cursor.getInt(cursor.getColumnIndex(CompanionExpStats.propertyNames[7]));
        v = (int) ((v + v * 0.25) * Math.pow(1.25, bean.getLevel() - 2) + 0.5);
        bean.setHPValue(v);
        bean.setMaxHPValue(v);

        v = cursor.getInt(cursor.getColumnIndex(CompanionExpStats.propertyNames[9]));
        // Past level 35, MP grows by 100 per level instead of 15%, exactly as in
        // loadFollowSoldierAttr.
        if (bean.getLevel() > 35) {
            v = (int) ((v + v * 0.15) * Math.pow(1.15, 33) + 0.5 + (bean.getLevel() - 35) * 100);
        } else v = (int) ((v + v * 0.15) * Math.pow(1.15, bean.getLevel() - 2) + 0.5);
        bean.setMPValue(v);
        bean.setMaxMPValue(v);

        v = cursor.getInt(cursor.getColumnIndex(CompanionExpStats.propertyNames[11]));
        bean.setMinAttackValue((int) ((v + v * 0.185) * Math.pow(1.185, bean.getLevel() - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(CompanionExpStats.propertyNames[12]));
        bean.setMaxAttackValue((int) ((v + v * 0.185) * Math.pow(1.185, bean.getLevel() - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(CompanionExpStats.propertyNames[13]));
        bean.setMinDefenseValue((int) ((v + v * 0.185) * Math.pow(1.185, bean.getLevel() - 2) + 0.5));
        v = cursor.getInt(cursor.getColumnIndex(CompanionExpStats.propertyNames[14]));
        bean.setMaxDefenseValue((int) ((v + v * 0.185) * Math.pow(1.185, bean.getLevel() - 2) + 0.5));

        bean.setHitValue(cursor.getFloat(cursor.getColumnIndex(CompanionExpStats.propertyNames[15])));
        bean.setDeadlyValue(cursor.getFloat(cursor.getColumnIndex(CompanionExpStats.propertyNames[16])));
        bean.setCritValue(cursor.getFloat(cursor.getColumnIndex(CompanionExpStats.propertyNames[17])));
        bean.setMissValue(cursor.getFloat(cursor.getColumnIndex(CompanionExpStats.propertyNames[18])));

        bean.setCheckRangeValue(StageLayout.floatToInt(cursor.getInt(cursor.getColumnIndex(CompanionExpStats.propertyNames[19]))));
        bean.setSpanValue(cursor.getInt(cursor.getColumnIndex(CompanionExpStats.propertyNames[20])));
        bean.setAttackSpeedValue(StageLayout.toFloat(cursor.getFloat(cursor.getColumnIndex(CompanionExpStats.propertyNames[21]))));

        cursor.close();
        // 已穿戴装备的属性按星级叠加
        for (EquipmentData data : (CopyOnWriteArrayList<EquipmentData>) TSZDActivity.getSharedList()) {
            if (data.isUse()) {
                // Each worn item adds its base value plus its per-star value for every star above
                // 1. Max HP 50 with 10 per star at star 3 adds 50 + 20 = 70, and at star 1 it adds
                // just 50. The same rule covers all twelve stats.
                bean.setHPValue(bean.getHPValue() + data.getMaxHPValue() + data.getAddHPValue() * (data.getStarLevel() - 1));
                bean.setMaxHPValue(bean.getMaxHPValue() + data.getMaxHPValue() + data.getAddHPValue() * (data.getStarLevel() - 1));
                bean.setMPValue(bean.getMPValue() + data.getMaxMPValue() + data.getAddMPValue() * (data.getStarLevel() - 1));
                bean.setMaxMPValue(bean.getMaxMPValue() + data.getMaxMPValue() + data.getAddMPValue() * (data.getStarLevel() - 1));
                bean.setMinAttackValue(bean.getMinAttackValue() + data.getMinAttackValue() + data.getAddAttackValue() * (data.getStarLevel() - 1));
                bean.setMaxAttackValue(bean.getMaxAttackValue() + data.getMaxAttackValue() + data.getAddAttackValue() * (data.getStarLevel() - 1));
                bean.setMinDefenseValue(bean.getMinDefenseValue() + data.getMinDefenseValue() + data.getAddDefenseValue() * (data.getStarLevel() - 1));
                bean.setMaxDefenseValue(bean.getMaxDefenseValue() + data.getMaxDefenseValue() + data.getAddDefenseValue() * (data.getStarLevel() - 1));
                bean.setHitValue(bean.getHitValue() + data.getHitValue() + data.getAddHitValue() * (data.getStarLevel() - 1));
                bean.setDeadlyValue(bean.getDeadlyValue() + data.getDeadlyValue() + data.getAddDeadlyValue() * (data.getStarLevel() - 1));
                bean.setCritValue(bean.getCritValue() + data.getCritValue() + data.getAddCritValue() * (data.getStarLevel() - 1));
                bean.setMissValue(bean.getMissValue() + data.getMissValue() + data.getAddMissValue() * (data.getStarLevel() - 1));
            }
        }

        // Hero skills 0 to 5 come from SkillAttr by id and map to stats the same way as the
        // follow-soldier skills: 4 is HP, 5 is MP, and 0 to 3 are hit, deadly, crit and miss.
        SkillData skillData = loadSkillAttr(4);
        bean.setHPValue(bean.getHPValue() + skillData.getAddAttrValue() * skillData.getLevel());
        bean.setMaxHPValue(bean.getMaxHPValue() + skillData.getAddAttrValue() * skillData.getLevel());
        skillData = loadSkillAttr(5);
        bean.setMPValue(bean.getMPValue() + skillData.getAddAttrValue() * skillData.getLevel());
        bean.setMaxMPValue(bean.getMaxMPValue() + skillData.getAddAttrValue() * skillData.getLevel());
        skillData = loadSkillAttr(0);
        bean.setHitValue(bean.getHitValue() + skillData.getAddAttrValue() * skillData.getLevel());
        skillData = loadSkillAttr(1);
        bean.setDeadlyValue(bean.getDeadlyValue() + skillData.getAddAttrValue() * skillData.getLevel());
        skillData = loadSkillAttr(2);
        bean.setCritValue(bean.getCritValue() + skillData.getAddAttrValue() * skillData.getLevel());
        skillData = loadSkillAttr(3);
        bean.setMissValue(bean.getMissValue() + skillData.getAddAttrValue() * skillData.getLevel());

        // Uses the same item positions as loadFollowSoldierAttr, so one active item boosts both
        // hero and soldiers. An attack of 100 with items 1 and 4 active becomes 200.
        CopyOnWriteArrayList<ItemData> itemDataList = loadGoodsList(2);
        float addAttr = 1;
        if (itemDataList.get(1).getUseTime() > 0) addAttr = 1.2f;
        if (itemDataList.get(4).getUseTime() > 0) addAttr += 0.8f;
        bean.setMinAttackValue((int) (bean.getMinAttackValue() * addAttr));
        bean.setMaxAttackValue((int) (bean.getMaxAttackValue() * addAttr));

        addAttr = 1;
        // HP gets its own multiplier from items 2 and 5. Because it comes after equipment and
        // skills, for example 1000 HP with item 2 active becomes 1200.
        if (itemDataList.get(2).getUseTime() > 0) addAttr = 1.2f;
        if (itemDataList.get(5).getUseTime() > 0) addAttr += 0.8f;
        bean.setHPValue((int) (bean.getHPValue() * addAttr));
        bean.setMaxHPValue((int) (bean.getMaxHPValue() * addAttr));

        return bean;
    }

    /** 将对话状态修改为已显示 */
    public static void markDialogueShown(int id) {
        ContentValues values = new ContentValues();
        // Sets the shown flag on every row with this id, which covers all lines that
        // loadDialogueList returns for the same dialogue.
        values.put("isShow", 1);

        mainDatabase.update("DialogueAttr", values, "id = " + id, null);
        values.clear();
    }

    /** 读取GameAttr */
    public static PlayerProgress loadGameAttr() {
        // GameAttr is read as one row of player-wide settings and currency. Integer columns of
        // flags become booleans with != 0.
        PlayerProgress result = new PlayerProgress();

        String sql = "Select * From GameAttr";
        Cursor cursor = mainDatabase.rawQuery(sql, null);
        // Only the first row is read; the update methods write every row, so the first row always
        // carries the latest value.
        cursor.moveToFirst();

        result.setStageId(cursor.getInt(cursor.getColumnIndex(PlayerProgress.propertyNames[0])));
        result.setOpenMediaPlayer(cursor.getInt(cursor.getColumnIndex(PlayerProgress.propertyNames[1])) != 0);
        result.setOpenGameSound(cursor.getInt(cursor.getColumnIndex(PlayerProgress.propertyNames[2])) != 0);
        result.setMoneyValue(cursor.getInt(cursor.getColumnIndex(PlayerProgress.propertyNames[3])));
        result.setDiamondValue(cursor.getInt(cursor.getColumnIndex(PlayerProgress.propertyNames[4])));
        result.setKeyValue(cursor.getInt(cursor.getColumnIndex(PlayerProgress.propertyNames[5])));
        result.setNewGame(cursor.getInt(cursor.getColumnIndex(PlayerProgress.propertyNames[6])) != 0);
        result.setNoviceOpeId(cursor.getInt(cursor.getColumnIndex(PlayerProgress.propertyNames[7])));
        result.setPlayerName(cursor.getString(cursor.getColumnIndex(PlayerProgress.propertyNames[8])));
        result.setDayTimes(cursor.getInt(cursor.getColumnIndex(PlayerProgress.propertyNames[9])));
        result.setUnLockStage(cursor.getInt(cursor.getColumnIndex(PlayerProgress.propertyNames[10])) != 0);
        result.setUnResurrection(cursor.getInt(cursor.getColumnIndex(PlayerProgress.propertyNames[11])) != 0);
        result.setFinishShare(cursor.getInt(cursor.getColumnIndex(PlayerProgress.propertyNames[12])) != 0);

        cursor.close();
        return result;
    }

    /** 载入对应类型的装备 */
    public static CopyOnWriteArrayList<EquipmentData> loadPlayerEquipmentList(int sort) {
        CopyOnWriteArrayList<EquipmentData> result = new CopyOnWriteArrayList<>();

        // A sort of -1 drops the where clause and returns all player equipment. Results are
        // ordered by the template id, not by seqID, so items of the same template stay together.
        String sql = "Select * From PlayerEquipmentAttr" + (sort == -1 ? "" : " where sort = " + sort) + " ORDER BY id ASC";
        Cursor cursor = mainDatabase.rawQuery(sql, null);
        // An empty table or an unused sort gives an empty list rather than null.
        if (cursor.moveToFirst()) do {
            EquipmentData data = new EquipmentData();
            // Rows come from PlayerEquipmentAttr, so these indexes use propertyNamesWithSeqId and
            // the seqID is filled in. That key is what updateEquipmentUse and deleteEquipment
            // match on.
            data.setSeqId(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[0])));
            data.setSort(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[1])));
            data.setId(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[2])));
            data.setName(cursor.getString(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[3])));
            data.setNeedLevel(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[4])));
            data.setStarLevel(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[5])));
            data.setSellMoney(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[6])));
            data.setUse(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[7])) != 0);
            data.setMaxHPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[8])));
            data.setAddHPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[9])));
            data.setMaxMPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[10])));
            data.setAddMPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[11])));
            data.setMinAttackValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[12])));
            data.setMaxAttackValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[13])));
            data.setAddAttackValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[14])));
            data.setMinDefenseValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[15])));
            data.setMaxDefenseValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[16])));
            data.setAddDefenseValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[17])));
            data.setHitValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[18])));
            data.setAddHitValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[19])));
            data.setDeadlyValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[20])));
            data.setAddDeadlyValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[21])));
            data.setCritValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[22])));
            data.setAddCritValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[23])));
            data.setMissValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[24])));
            data.setAddMissValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNamesWithSeqId[25])));

            result.add(data);
        } while (cursor.moveToNext());

        cursor.close();
        return result;
    }

    /** 读取AchievementAttr */
    public static Achievement loadAchievementAttr(int id) {
        // The id must exist in AchievementAttr, because the reads below assume a current row.
        String sql = "Select * From AchievementAttr where id = " + id;
        Cursor cursor = mainDatabase.rawQuery(sql, null);
        cursor.moveToFirst();

        Achievement result = new Achievement();
        result.setAchievementId(cursor.getInt(cursor.getColumnIndex(Achievement.propertyNames[0])));
        result.setName(cursor.getString(cursor.getColumnIndex(Achievement.propertyNames[1])));
        result.setMessage(cursor.getString(cursor.getColumnIndex(Achievement.propertyNames[2])));
        result.setNowValue(cursor.getInt(cursor.getColumnIndex(Achievement.propertyNames[3])));
        result.setMaxValue(cursor.getInt(cursor.getColumnIndex(Achievement.propertyNames[4])));
        result.setAddValue(cursor.getInt(cursor.getColumnIndex(Achievement.propertyNames[5])));
        result.setRewardSort(cursor.getInt(cursor.getColumnIndex(Achievement.propertyNames[6])));
        result.setRewardValue(cursor.getInt(cursor.getColumnIndex(Achievement.propertyNames[7])));
        result.setAddRewardValue(cursor.getInt(cursor.getColumnIndex(Achievement.propertyNames[8])));
        // The received and endless flags are stored as integers and read with != 0.
        // advanceAchievement uses both to decide whether progress may still grow.
        result.setReceive(cursor.getInt(cursor.getColumnIndex(Achievement.propertyNames[9])) != 0);
        result.setEndless(cursor.getInt(cursor.getColumnIndex(Achievement.propertyNames[10])) != 0 );
        result.setReceiveCount(cursor.getInt(cursor.getColumnIndex(Achievement.propertyNames[11])));

        cursor.close();
        return result;
    }

    /** 载入装备 */
    public static CopyOnWriteArrayList<EquipmentData> loadEquipmentList() {
        CopyOnWriteArrayList<EquipmentData> result = new CopyOnWriteArrayList<>();

        // Loads every template row of EquipmentAttr with no filter and no ORDER BY, using the same
        // column mapping as loadEquipmentAttr.
        String sql = "Select * From EquipmentAttr";
        Cursor cursor = mainDatabase.rawQuery(sql, null);
        if (cursor.moveToFirst()) do {
            EquipmentData data = new EquipmentData();
            data.setSort(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[0])));
            data.setId(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[1])));
            data.setName(cursor.getString(cursor.getColumnIndex(EquipmentData.propertyNames[2])));
            data.setNeedLevel(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[3])));
            data.setStarLevel(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[4])));
            data.setSellMoney(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[5])));
            data.setUse(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[6])) != 0);
            data.setMaxHPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[7])));
            data.setAddHPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[8])));
            data.setMaxMPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[9])));
            data.setAddMPValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[10])));
            data.setMinAttackValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[11])));
            data.setMaxAttackValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[12])));
            data.setAddAttackValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[13])));
            data.setMinDefenseValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[14])));
            data.setMaxDefenseValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[15])));
            data.setAddDefenseValue(cursor.getInt(cursor.getColumnIndex(EquipmentData.propertyNames[16])));
            data.setHitValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[17])));
            data.setAddHitValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[18])));
            data.setDeadlyValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[19])));
            data.setAddDeadlyValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[20])));
            data.setCritValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[21])));
            data.setAddCritValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[22])));
            data.setMissValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[23])));
            data.setAddMissValue(cursor.getFloat(cursor.getColumnIndex(EquipmentData.propertyNames[24])));

            result.add(data);
        } while (cursor.moveToNext());

        cursor.close();
        return result;
    }

    /** 成就进度加一，刚好达成时提示可领取 */
    public static void advanceAchievement(int id) {
        // Loads the achievement first so the guard below works on the stored progress and flags.
        Achievement achievementData = AttrDatabase.loadAchievementAttr(id);
        // Endless achievements always advance. Others advance only while not yet received and
        // below the maximum, so a finished or received achievement is left unchanged.
        if (achievementData.isEndless() || (!achievementData.isReceive() && achievementData.getNowValue() < achievementData.getMaxValue())) {
            ContentValues values = new ContentValues();

            // Progress grows by exactly one per call and only the progress column is written; the
            // reward fields are not changed here.
            achievementData.setNowValue(achievementData.getNowValue() + 1);
            values.put("nowValue", achievementData.getNowValue());

            mainDatabase.update("AchievementAttr", values, "id = " + achievementData.getAchievementId(), null);
            values.clear();

            // The tip is shown only when progress lands exactly on the maximum. With a maximum of
            // 10, going from 9 to 10 shows it, and an endless achievement going from 10 to 11 does
            // not.
            if (achievementData.getNowValue() == achievementData.getMaxValue()) {
                ToastHelper.show(getContext(), getContext().getResources().getString(R.string.receiveTip, achievementData.getName()), 1);
            }
        }
    }

    /** 通过重生关卡Id获取StageEnemy */
    public static StageEnemy loadRebirthStageAttr(int stageId) {
        // Reads one rebirth stage by stageId and returns its enemy type, boss enemy type and a
        // boss flag stored as an integer.
        String sql = "Select * From RebirthStageAttr where stageId = " + stageId;
        Cursor cursor = mainDatabase.rawQuery(sql, null);
        cursor.moveToFirst();

        StageEnemy bean = new StageEnemy();
        bean.setStageId(cursor.getInt(cursor.getColumnIndex(StageEnemy.propertyNames[0])));
        bean.setEnemyType(cursor.getInt(cursor.getColumnIndex(StageEnemy.propertyNames[1])));
        bean.setBossEnemyType(cursor.getInt(cursor.getColumnIndex(StageEnemy.propertyNames[2])));
        bean.setBoss(cursor.getInt(cursor.getColumnIndex(StageEnemy.propertyNames[3])) != 0);

        cursor.close();

        return bean;
    }

    /** 读取NoviceOperationAttr */
    public static MessageData loadNoviceOperationAttr(int id) {
        // Reads one novice operation message by id. Only the id and message text are mapped.
        String sql = "Select * From NoviceOperationAttr where id = " + id;
        Cursor cursor = mainDatabase.rawQuery(sql, null);
        cursor.moveToFirst();

        MessageData result = new MessageData();
        result.setId(cursor.getInt(cursor.getColumnIndex(MessageData.propertyNames[0])));
        result.setMsg(cursor.getString(cursor.getColumnIndex(MessageData.propertyNames[1])));

        cursor.close();
        return result;
    }

}
