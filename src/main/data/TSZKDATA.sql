-- Game data asset TSZKDATA, read and written by com.dranorex.data.AttrDatabase.
-- The build runs: sqlite3 target/assets/TSZKDATA < src/main/data/TSZKDATA.sql
-- Column names match the propertyNames arrays of the data classes (the cursor lookups are
-- case-sensitive). In every stats table the column "attackSpeedValue" is read as an int into
-- spanValue (attack wait in ms, 120 per tick) and "spanValue" as a float into attackSpeedValue
-- (movement step per tick); the values below follow that reading.

BEGIN;

-- Growth factors by level (not stored): a = 1.185^(l-1), h = 1.25^(l-1), m = 1.15^(l-1),
-- the rates AttrDatabase uses for attack/defense, HP and MP.
CREATE TEMP TABLE lv(l INTEGER, a REAL, h REAL, m REAL);
INSERT INTO lv WITH RECURSIVE r(l, a, h, m) AS (
	SELECT 1, 1.0, 1.0, 1.0 UNION ALL SELECT l + 1, a * 1.185, h * 1.25, m * 1.15 FROM r WHERE l < 50
) SELECT * FROM r;

-- ---------------------------------------------------------------------------------------------
-- GameAttr: one row, a new game (updateGameAttr* update every row).
CREATE TABLE GameAttr(stageId INTEGER, isOpenMediaPlayer INTEGER, isOpenGameSound INTEGER,
	moneyValue INTEGER, diamondValue INTEGER, keyValue INTEGER, isNewGame INTEGER,
	noviceOpeID INTEGER, dayTimes TEXT, signDays INTEGER, isUnLockStage INTEGER,
	isUnResurrection INTEGER, isFinishShare INTEGER);
INSERT INTO GameAttr VALUES(0, 1, 1, 500, 20, 20, 1, 0, NULL, 0, 0, 0, 0);

-- ---------------------------------------------------------------------------------------------
-- HeroAttr (type 0) and FollowSoldierAttr (types 0-1, level 0 = not recruited yet).
-- updateExp follows PlayerCharacter.addExp: 2000 * level^2.
CREATE TABLE HeroAttr(type INTEGER, name TEXT, introduce TEXT, level INTEGER, nowExp INTEGER,
	updateExp INTEGER, attackSort INTEGER, HPValue INTEGER, maxHPValue INTEGER, MPValue INTEGER,
	maxMPValue INTEGER, minAttackValue INTEGER, maxAttackValue INTEGER, minDefenseValue INTEGER,
	maxDefenseValue INTEGER, hitValue REAL, deadlyValue REAL, critValue REAL, missValue REAL,
	checkRangeValue INTEGER, attackSpeedValue INTEGER, spanValue REAL);
CREATE TABLE FollowSoldierAttr AS SELECT * FROM HeroAttr WHERE 0;
INSERT INTO HeroAttr VALUES
	(0, '凌风', '边境小镇的少年剑士，为守护家园踏上讨伐魔物的旅途。', 1, 0, 2000, 0,
	 300, 300, 100, 100, 20, 30, 5, 10, 90, 5, 10, 5, 400, 600, 6.0);
INSERT INTO FollowSoldierAttr VALUES
	(0, '铁牛', '力大无穷的斧手，一斧就能把魔物打飞。', 0, 0, 0, 0,
	 260, 260, 80, 80, 18, 26, 6, 10, 85, 5, 8, 3, 350, 900, 5.5),
	(1, '青鸾', '身手敏捷的双刃剑客，出手便是三连击。', 0, 0, 0, 0,
	 220, 220, 100, 100, 8, 12, 3, 6, 90, 6, 10, 8, 350, 720, 6.0);

-- ---------------------------------------------------------------------------------------------
-- EnemyAttr: types 0-16, one row each (the level argument only scales the row). Column "level"
-- is the type's own level: 1 + 7 * group + 2 * slot, 30 for type 16. Ranged types (attackSort 1)
-- are 2, 6, 10 and 13. excludeFlag (0) is kept for the wave filter of TimedSpawnScript and
-- TriggerStageScript.
CREATE TABLE EnemyAttr(type INTEGER, name TEXT, introduce TEXT, level INTEGER, attackSort INTEGER,
	HPValue INTEGER, maxHPValue INTEGER, MPValue INTEGER, maxMPValue INTEGER,
	minAttackValue INTEGER, maxAttackValue INTEGER, minDefenseValue INTEGER, maxDefenseValue INTEGER,
	hitValue REAL, deadlyValue REAL, critValue REAL, missValue REAL, checkRangeValue INTEGER,
	attackSpeedValue INTEGER, spanValue REAL, dropExp INTEGER, excludeFlag INTEGER);
INSERT INTO EnemyAttr
WITH e(t, name, intro, sort, hpf, atf, span, speed) AS (VALUES
	(0, '哥布林', '手持木棒的小个子魔物，成群结队地出没。', 0, 1.0, 1.0, 1440, 3.0),
	(1, '野狼', '被魔气侵染的饿狼，行动迅速。', 0, 0.8, 0.9, 1200, 4.5),
	(2, '哥布林弓手', '躲在远处放冷箭的哥布林。', 1, 0.7, 1.1, 1920, 3.0),
	(3, '树妖', '古树化成的妖怪，皮糙肉厚。', 0, 1.5, 1.1, 1800, 2.5),
	(4, '沙蝎', '藏在沙子里的毒蝎，尾刺带毒。', 0, 1.0, 1.0, 1440, 3.5),
	(5, '骷髅兵', '从沙海中爬出的亡灵战士。', 0, 1.1, 1.0, 1440, 3.0),
	(6, '骷髅弓手', '不知疲倦地射出骨箭的亡灵。', 1, 0.7, 1.1, 1920, 3.0),
	(7, '沙虫', '体型巨大的沙漠蠕虫，一口能吞下骆驼。', 0, 1.6, 1.2, 2040, 2.5),
	(8, '雪狼', '在冰原上游荡的白狼，嗅觉灵敏。', 0, 0.8, 0.9, 1200, 4.5),
	(9, '冰霜巨人', '身躯如冰山一般的巨人，力大无比。', 0, 1.8, 1.3, 2160, 2.0),
	(10, '冰法师', '操纵寒冰的法师，从远处发射冰锥。', 1, 0.7, 1.2, 1920, 3.0),
	(11, '雪怪', '浑身长毛的雪山怪物，性情暴躁。', 0, 1.3, 1.1, 1560, 3.0),
	(12, '魔族战士', '魔王麾下的精锐士兵，身披黑甲。', 0, 1.2, 1.1, 1440, 3.5),
	(13, '魔族术士', '擅长暗黑魔法的魔族法师。', 1, 0.8, 1.2, 1920, 3.0),
	(14, '地狱犬', '喷吐火焰的恶犬，速度极快。', 0, 0.9, 1.0, 1200, 5.0),
	(15, '暗影刺客', '隐藏在阴影中的杀手，出手致命。', 0, 0.9, 1.3, 1080, 5.0),
	(16, '深渊魔像', '由深渊岩石铸成的魔像，几乎刀枪不入。', 0, 2.0, 1.3, 2400, 2.0)
), el AS (SELECT *, CASE WHEN t < 16 THEN 1 + 7 * (t / 4) + 2 * (t % 4) ELSE 30 END AS lvl FROM e)
SELECT t, name, intro, lvl, sort,
	round(120 * a * hpf), round(120 * a * hpf), round(40 * m), round(40 * m),
	round(12 * h * atf), round(18 * h * atf), round(3 * a), round(6 * a),
	85, 3, 6, CASE sort WHEN 1 THEN 6 ELSE 4 END, CASE sort WHEN 1 THEN 450 ELSE 350 END,
	span, speed, 60 * lvl * lvl + 40, 0
FROM el JOIN lv ON lv.l = el.lvl ORDER BY t;

-- ---------------------------------------------------------------------------------------------
-- BossAttr: types 0-5. Bosses 0-3 guard normal stages 4, 9, 14, 19 and task stages 0-3;
-- bosses 0-5 appear in rebirth mode.
CREATE TABLE BossAttr AS SELECT type, name, introduce, level, attackSort, HPValue, maxHPValue,
	MPValue, maxMPValue, minAttackValue, maxAttackValue, minDefenseValue, maxDefenseValue,
	hitValue, deadlyValue, critValue, missValue, checkRangeValue, attackSpeedValue, spanValue,
	dropExp FROM EnemyAttr WHERE 0;
INSERT INTO BossAttr
WITH b(t, name, intro, lvl) AS (VALUES
	(0, '哥布林王', '哥布林的首领，挥舞着巨大的狼牙棒。', 6),
	(1, '沙漠蝎王', '沙漠的霸主，能钻入地下突袭敌人。', 13),
	(2, '冰霜女王', '冰原的统治者，能放出追踪的冰晶。', 20),
	(3, '魔王', '被封印千年的魔王，一切灾难的元凶。', 28),
	(4, '深渊领主', '来自深渊最深处的恶魔领主。', 32),
	(5, '远古巨龙', '沉睡千年的巨龙，被魔气唤醒。', 36)
)
SELECT t, name, intro, lvl, 0,
	round(1000 * a), round(1000 * a), round(200 * m), round(200 * m),
	round(20 * h), round(30 * h), round(6 * a), round(10 * a),
	90, 8, 12, 6, 600, 1200, 3.5, 100 * lvl * lvl + 1000
FROM b JOIN lv ON lv.l = b.lvl ORDER BY t;

-- ---------------------------------------------------------------------------------------------
-- TowerAttr: types 0-4 (no spanValue column; dropExp sits after attackSpeedValue). Towers 0-3
-- belong to the stage groups, tower 4 is the gate of the third phase. They shoot, so attackSort 1.
CREATE TABLE TowerAttr(type INTEGER, name TEXT, introduce TEXT, level INTEGER, attackSort INTEGER,
	HPValue INTEGER, maxHPValue INTEGER, MPValue INTEGER, maxMPValue INTEGER,
	minAttackValue INTEGER, maxAttackValue INTEGER, minDefenseValue INTEGER, maxDefenseValue INTEGER,
	hitValue REAL, deadlyValue REAL, critValue REAL, missValue REAL, checkRangeValue INTEGER,
	attackSpeedValue INTEGER, dropExp INTEGER);
INSERT INTO TowerAttr VALUES
	(0, '哥布林巢穴', '哥布林的老巢，被摧毁时会跑出残余的魔物。', 1, 1, 300, 300, 0, 0, 10, 15, 5, 10, 80, 0, 0, 0, 450, 3600, 200),
	(1, '白骨祭坛', '亡灵聚集的祭坛，被摧毁时会跑出残余的魔物。', 1, 1, 300, 300, 0, 0, 10, 15, 5, 10, 80, 0, 0, 0, 450, 3600, 200),
	(2, '冰晶塔', '寒气逼人的高塔，被摧毁时会跑出残余的魔物。', 1, 1, 300, 300, 0, 0, 10, 15, 5, 10, 80, 0, 0, 0, 450, 3600, 200),
	(3, '魔能塔', '汇聚魔力的黑塔，被摧毁时会跑出残余的魔物。', 1, 1, 300, 300, 0, 0, 10, 15, 5, 10, 80, 0, 0, 0, 450, 3600, 200),
	(4, '魔物之门', '连接魔界的传送门，不断涌出魔物。', 1, 1, 500, 500, 0, 0, 12, 18, 8, 15, 80, 0, 0, 0, 450, 3600, 500);

-- ---------------------------------------------------------------------------------------------
-- SkillAttr: ids 0-5 passive (addAttrValue * level added to hit, deadly, crit, miss, HP, MP),
-- ids 6-11 active (item button k uses id k + 6; useMpValue is the energy cost, coolTimes in s).
-- Level 0 = not learned; learning from level 0 is free, later levels cost moneyValue * level.
CREATE TABLE SkillAttr(id INTEGER, name TEXT, introduce TEXT, needLevel INTEGER, level INTEGER,
	maxLevel INTEGER, moneyValue INTEGER, useMpValue INTEGER, addAttrValue INTEGER, coolTimes INTEGER);
INSERT INTO SkillAttr VALUES
	(0, '精准', '提升攻击的命中。', 1, 0, 10, 100, 0, 2, 0),
	(1, '暴击', '提升造成双倍伤害的几率。', 2, 0, 10, 150, 0, 1, 0),
	(2, '致命', '提升造成1.5倍伤害的几率。', 3, 0, 10, 150, 0, 1, 0),
	(3, '闪避', '提升躲开敌人攻击的几率。', 4, 0, 10, 150, 0, 1, 0),
	(4, '强体', '提升生命上限。', 1, 0, 10, 100, 0, 50, 0),
	(5, '聚气', '提升法力上限。', 1, 0, 10, 100, 0, 20, 0),
	(6, '狂刃', '强化普通攻击，连击伤害每级提升20%。', 1, 0, 10, 300, 20, 20, 8),
	(7, '冲锋斩', '向前冲锋，斩击路径上的所有敌人。', 3, 0, 10, 400, 30, 20, 10),
	(8, '流星雨', '召唤十枚流星向四周轰击。', 6, 0, 10, 500, 40, 20, 12),
	(9, '烈焰召唤', '召唤烈焰从天而降，灼烧敌人。', 10, 0, 10, 600, 50, 20, 15),
	(10, '追魂飞刃', '放出一枚自动追踪敌人的飞刃。', 15, 0, 10, 700, 60, 20, 15),
	(11, '震地', '重击地面，震伤周围所有敌人。', 20, 0, 10, 800, 80, 20, 20);

-- FollowSkillAttr: sort = follower type 0-1, ids 0-5 passive like SkillAttr 0-5 (coolTimes unused).
CREATE TABLE FollowSkillAttr(sort INTEGER, id INTEGER, name TEXT, introduce TEXT, needLevel INTEGER,
	level INTEGER, maxLevel INTEGER, moneyValue INTEGER, useMpValue INTEGER, addAttrValue INTEGER,
	coolTimes INTEGER);
INSERT INTO FollowSkillAttr
WITH s(id, name, intro, need, money, addv) AS (VALUES
	(0, '精准', '提升伙伴攻击的命中。', 1, 100, 2),
	(1, '暴击', '提升伙伴造成双倍伤害的几率。', 2, 150, 1),
	(2, '致命', '提升伙伴造成1.5倍伤害的几率。', 3, 150, 1),
	(3, '闪避', '提升伙伴躲开攻击的几率。', 4, 150, 1),
	(4, '强体', '提升伙伴的生命上限。', 1, 100, 40),
	(5, '聚气', '提升伙伴的法力上限。', 1, 100, 15)
), f(sort) AS (VALUES (0), (1))
SELECT sort, id, name, intro, need, 0, 10, money, 0, addv, 0 FROM f, s ORDER BY sort, id;

-- ---------------------------------------------------------------------------------------------
-- GoodsAttr: loadGoodsList has no ORDER BY, so rows are inserted in type order per sort.
-- paySort 0 SMS (payValue in yuan), 1 diamonds, 2 gold; addSort 0 diamonds, 1 gold, 2 use time,
-- 3 count, 4 keys. Sorts 0-4 are the store tabs: 0 bundles (types 0-2 fill sort 2 types 3-5,
-- type 3 all three, types 4-6 fill sort 3 types 2-3), 1 diamonds and gold, 2 timed buffs
-- (0/3 exp +20%/+80%, 1/4 attack, 2/5 HP; useTime in s), 3 potions (ItemButton types 0-3),
-- 4 keys. Sort 5: type 0 unlocks all stages, type 1 unlimited resurrection.
CREATE TABLE GoodsAttr(sort INTEGER, type INTEGER, name TEXT, introduce TEXT, needLevel INTEGER,
	paySort INTEGER, payValue INTEGER, addSort INTEGER, addValue INTEGER, useTime INTEGER,
	count INTEGER, paySuccessMsg TEXT);
INSERT INTO GoodsAttr VALUES
	(0, 0, '英雄礼包', '英雄之魂的使用时间增加50分钟。', 1, 1, 50, 2, 3000, 0, 0, '购买成功，英雄之魂的时间已增加！'),
	(0, 1, '狂战礼包', '狂战之魂的使用时间增加50分钟。', 1, 1, 50, 2, 3000, 0, 0, '购买成功，狂战之魂的时间已增加！'),
	(0, 2, '守护礼包', '守护之魂的使用时间增加50分钟。', 1, 1, 50, 2, 3000, 0, 0, '购买成功，守护之魂的时间已增加！'),
	(0, 3, '全能礼包', '三种高级增益的使用时间各增加50分钟。', 1, 1, 120, 2, 3000, 0, 0, '购买成功，三种高级增益的时间已增加！'),
	(0, 4, '大血瓶礼包', '获得10个大血瓶。', 1, 1, 40, 3, 10, 0, 0, '购买成功，获得10个大血瓶！'),
	(0, 5, '大蓝瓶礼包', '获得10个大蓝瓶。', 1, 1, 40, 3, 10, 0, 0, '购买成功，获得10个大蓝瓶！'),
	(0, 6, '药水大礼包', '大血瓶和大蓝瓶各10个。', 1, 1, 70, 3, 10, 0, 0, '购买成功，获得大血瓶和大蓝瓶各10个！'),
	(1, 0, '一小袋钻石', '获得20颗钻石。', 1, 0, 2, 0, 20, 0, 0, '购买成功，获得20颗钻石！'),
	(1, 1, '一袋钻石', '获得50颗钻石。', 1, 0, 4, 0, 50, 0, 0, '购买成功，获得50颗钻石！'),
	(1, 2, '一箱钻石', '获得100颗钻石。', 1, 0, 6, 0, 100, 0, 0, '购买成功，获得100颗钻石！'),
	(1, 3, '一大箱钻石', '获得200颗钻石。', 1, 0, 10, 0, 200, 0, 0, '购买成功，获得200颗钻石！'),
	(1, 4, '一堆钻石', '获得450颗钻石。', 1, 0, 20, 0, 450, 0, 0, '购买成功，获得450颗钻石！'),
	(1, 5, '钻石宝库', '获得750颗钻石。', 1, 0, 30, 0, 750, 0, 0, '购买成功，获得750颗钻石！'),
	(1, 6, '一袋金币', '获得500金币。', 1, 1, 5, 1, 500, 0, 0, '购买成功，获得500金币！'),
	(1, 7, '一箱金币', '获得1000金币。', 1, 1, 10, 1, 1000, 0, 0, '购买成功，获得1000金币！'),
	(1, 8, '金币宝库', '获得2000金币。', 1, 1, 18, 1, 2000, 0, 0, '购买成功，获得2000金币！'),
	(2, 0, '经验药剂', '5分钟内经验获取提升20%。', 1, 2, 500, 2, 300, 0, 0, '购买成功，经验药剂的时间已增加！'),
	(2, 1, '力量药剂', '5分钟内攻击力提升20%。', 1, 2, 800, 2, 300, 0, 0, '购买成功，力量药剂的时间已增加！'),
	(2, 2, '体力药剂', '5分钟内生命上限提升20%。', 1, 2, 800, 2, 300, 0, 0, '购买成功，体力药剂的时间已增加！'),
	(2, 3, '英雄之魂', '5分钟内经验获取提升80%。', 1, 1, 10, 2, 300, 0, 0, '购买成功，英雄之魂的时间已增加！'),
	(2, 4, '狂战之魂', '5分钟内攻击力提升80%。', 1, 1, 10, 2, 300, 0, 0, '购买成功，狂战之魂的时间已增加！'),
	(2, 5, '守护之魂', '5分钟内生命上限提升80%。', 1, 1, 10, 2, 300, 0, 0, '购买成功，守护之魂的时间已增加！'),
	(3, 0, '小血瓶', '恢复我方全体30%的生命。', 1, 2, 100, 3, 1, 0, 3, '购买成功，获得1个小血瓶！'),
	(3, 1, '小蓝瓶', '恢复我方全体30%的法力。', 1, 2, 100, 3, 1, 0, 3, '购买成功，获得1个小蓝瓶！'),
	(3, 2, '大血瓶', '恢复我方全体全部的生命。', 1, 2, 300, 3, 1, 0, 1, '购买成功，获得1个大血瓶！'),
	(3, 3, '大蓝瓶', '恢复我方全体全部的法力。', 1, 2, 300, 3, 1, 0, 1, '购买成功，获得1个大蓝瓶！'),
	(4, 0, '一串钥匙', '获得5把钥匙，用来开启关卡。', 1, 1, 5, 4, 5, 0, 0, '购买成功，获得5把钥匙！'),
	(4, 1, '一袋钥匙', '获得12把钥匙，用来开启关卡。', 1, 1, 10, 4, 12, 0, 0, '购买成功，获得12把钥匙！'),
	(4, 2, '一箱钥匙', '获得30把钥匙，用来开启关卡。', 1, 1, 20, 4, 30, 0, 0, '购买成功，获得30把钥匙！'),
	(5, 0, '开启全部关卡', '开启全部关卡，继续完整的冒险。', 1, 0, 6, 0, 0, 0, 0, '购买成功，全部关卡已开启！'),
	(5, 1, '无限复活', '战斗失败后可以满血复活，不限次数。', 1, 0, 4, 0, 0, 0, 0, '购买成功，已获得无限复活！');

-- ---------------------------------------------------------------------------------------------
-- EquipmentAttr: sort 0-4 (sword, helmet, armour, ring, boots) x id 0-9 (tier). needLevel is
-- 1 + 5 * id, so every level window of TSZDActivity.getItemsForPage holds items. Stats grow with
-- the tier's level at the hero's rates; the add* columns are the gain per extra star.
CREATE TABLE EquipmentAttr(sort INTEGER, id INTEGER, name TEXT, needLevel INTEGER,
	starLevel INTEGER, sellMoney INTEGER, isUse INTEGER, maxHPValue INTEGER, addHPValue INTEGER,
	maxMPValue INTEGER, addMPValue INTEGER, minAttackValue INTEGER, maxAttackValue INTEGER,
	addAttackValue INTEGER, minDefenseValue INTEGER, maxDefenseValue INTEGER,
	addDefenseValue INTEGER, hitValue REAL, addHitValue REAL, deadlyValue REAL,
	addDeadlyValue REAL, critValue REAL, addCritValue REAL, missValue REAL, addMissValue REAL);
-- PlayerEquipmentAttr: the player's items, empty for a new game (insertEquipment fills it).
CREATE TABLE PlayerEquipmentAttr(seqID INTEGER, sort INTEGER, id INTEGER, name TEXT,
	needLevel INTEGER, starLevel INTEGER, sellMoney INTEGER, isUse INTEGER, maxHPValue INTEGER,
	addHPValue INTEGER, maxMPValue INTEGER, addMPValue INTEGER, minAttackValue INTEGER,
	maxAttackValue INTEGER, addAttackValue INTEGER, minDefenseValue INTEGER,
	maxDefenseValue INTEGER, addDefenseValue INTEGER, hitValue REAL, addHitValue REAL,
	deadlyValue REAL, addDeadlyValue REAL, critValue REAL, addCritValue REAL, missValue REAL,
	addMissValue REAL);
INSERT INTO EquipmentAttr
WITH p(id, pre) AS (VALUES (0, '新手'), (1, '青铜'), (2, '精铁'), (3, '白银'), (4, '黄金'),
	(5, '秘银'), (6, '龙鳞'), (7, '圣光'), (8, '暗影'), (9, '神话')),
k(sort, suf) AS (VALUES (0, '剑'), (1, '头盔'), (2, '铠甲'), (3, '戒指'), (4, '战靴'))
SELECT sort, id, pre || suf, 1 + 5 * id, 1, 50 * (id + 1) * (id + 1), 0,
	CASE sort WHEN 1 THEN round(60 * h) WHEN 2 THEN round(30 * h) WHEN 4 THEN round(20 * h) ELSE 0 END,
	CASE sort WHEN 1 THEN round(15 * h) WHEN 2 THEN round(8 * h) WHEN 4 THEN round(5 * h) ELSE 0 END,
	CASE sort WHEN 3 THEN round(30 * m) ELSE 0 END,
	CASE sort WHEN 3 THEN round(8 * m) ELSE 0 END,
	CASE sort WHEN 0 THEN round(8 * a) ELSE 0 END,
	CASE sort WHEN 0 THEN round(12 * a) ELSE 0 END,
	CASE sort WHEN 0 THEN round(3 * a) ELSE 0 END,
	CASE sort WHEN 1 THEN round(2 * a) WHEN 2 THEN round(4 * a) WHEN 4 THEN round(a) ELSE 0 END,
	CASE sort WHEN 1 THEN round(4 * a) WHEN 2 THEN round(8 * a) WHEN 4 THEN round(2 * a) ELSE 0 END,
	CASE sort WHEN 1 THEN round(a) WHEN 2 THEN round(2 * a) WHEN 4 THEN round(0.5 * a) ELSE 0 END,
	CASE sort WHEN 3 THEN 2 + id ELSE 0 END, CASE sort WHEN 3 THEN 1 ELSE 0 END,
	CASE sort WHEN 0 THEN 1 + 0.5 * id ELSE 0 END, CASE sort WHEN 0 THEN 0.5 ELSE 0 END,
	CASE sort WHEN 3 THEN 2 + id ELSE 0 END, CASE sort WHEN 3 THEN 1 ELSE 0 END,
	CASE sort WHEN 4 THEN 2 + id ELSE 0 END, CASE sort WHEN 4 THEN 1 ELSE 0 END
FROM k, p JOIN lv ON lv.l = 1 + 5 * p.id ORDER BY sort, id;

-- ---------------------------------------------------------------------------------------------
-- NormalStageAttr (stages 0-19) and TaskStageAttr (0-3). Lists are "#"-separated enemy types;
-- stage3EnemyType is the goal group (at most 3 entries), boss types on boss stages
-- ((stageId + 1) % 5 == 0) and on task stages, where its first entry equals bossType's first.
-- towerEnemyType is never NULL ("-1" = none). Every enemy type a stage spawns is in enemyType.
-- difficulty = best sub-stage cleared + 1; needLevel follows the suggested level of StageSelectView.
CREATE TABLE NormalStageAttr(stageId INTEGER, name TEXT, difficulty INTEGER, enemyType TEXT,
	stageCount INTEGER, stage1EnemyType TEXT, stage2EnemyType TEXT, stage3EnemyType TEXT,
	towerEnemyType TEXT, bossType TEXT, needLevel INTEGER, introduce TEXT);
CREATE TABLE TaskStageAttr AS SELECT * FROM NormalStageAttr WHERE 0;
-- Group g (stage / 5) uses enemy types 4g..4g+3 (b below), tower g and boss g.
INSERT INTO NormalStageAttr
WITH n(s, name, intro) AS (VALUES
	(0, '林间小道', '镇外的小路上出现了哥布林和野狼。'),
	(1, '迷雾森林', '浓雾中传来魔物的嚎叫。'),
	(2, '古树之径', '古树化成的妖怪挡住了去路。'),
	(3, '哥布林营地', '哥布林在这里囤积抢来的财物。'),
	(4, '哥布林巢穴', '森林最深处，哥布林王的老巢。'),
	(5, '荒漠边缘', '走出森林，眼前是一望无际的沙漠。'),
	(6, '流沙之地', '脚下的流沙里藏着毒蝎。'),
	(7, '白骨峡谷', '峡谷里到处都是亡灵的骸骨。'),
	(8, '沙暴遗迹', '沙暴过后，古城遗迹露出了地面。'),
	(9, '蝎王沙丘', '沙漠的霸主就藏在沙丘之下。'),
	(10, '冰封山口', '通往冰原的山口被冰雪封住。'),
	(11, '雪原小径', '白狼在雪原上成群游荡。'),
	(12, '冰晶洞窟', '洞窟里的冰晶闪着寒光。'),
	(13, '寒风峭壁', '刺骨的寒风中，巨人的脚步声越来越近。'),
	(14, '冰霜宫殿', '冰霜女王的宫殿，一切都被冻结。'),
	(15, '魔城外围', '黑色城堡外，魔族大军严阵以待。'),
	(16, '熔岩之桥', '熔岩上的石桥，地狱犬在桥头看守。'),
	(17, '暗影回廊', '阴影中潜伏着致命的刺客。'),
	(18, '魔王城门', '攻破城门，魔王就在眼前。'),
	(19, '魔王大殿', '最后的决战，打倒魔王！')
), q AS (SELECT s, name, intro, s / 5 AS g, s % 5 AS k, 4 * (s / 5) AS b FROM n)
SELECT s, name, 0,
	CASE k WHEN 0 THEN b || '#' || (b + 1)
		WHEN 1 THEN b || '#' || (b + 1) || '#' || (b + 2)
		WHEN 3 THEN (b + 1) || '#' || (b + 2) || '#' || (b + 3)
		ELSE b || '#' || (b + 1) || '#' || (b + 2) || '#' || (b + 3) END,
	3,
	CASE k WHEN 0 THEN '' || b WHEN 1 THEN b || '#' || (b + 1) WHEN 2 THEN (b + 1) || '#' || (b + 2)
		WHEN 3 THEN (b + 1) || '#' || (b + 3) ELSE b || '#' || (b + 2) END,
	CASE k WHEN 0 THEN b || '#' || (b + 1) WHEN 1 THEN (b + 1) || '#' || (b + 2)
		WHEN 4 THEN (b + 1) || '#' || (b + 3) ELSE (b + 2) || '#' || (b + 3) END,
	CASE k WHEN 0 THEN '' || (b + 1) WHEN 1 THEN (b + 1) || '#' || (b + 2) WHEN 2 THEN (b + 2) || '#' || (b + 3)
		WHEN 3 THEN (b + 1) || '#' || (b + 2) || '#' || (b + 3) ELSE '' || g END,
	CASE k WHEN 0 THEN '' || b WHEN 1 THEN b || '#' || (b + 1) WHEN 2 THEN '' || (b + 2)
		WHEN 3 THEN (b + 3) || '#' || (b + 3) ELSE '' || (b + 3) END,
	CASE k WHEN 4 THEN '' || g END,
	max(1, 3 * (s + 1) / 2 - 2), intro
FROM q ORDER BY s;
INSERT INTO TaskStageAttr VALUES
	(0, '挑战：哥布林王', 0, '0#1#2#3', 3, '0#1', '2#3', '0', '1', '0', 5, '再次挑战哥布林王，魔物更加凶猛。'),
	(1, '挑战：沙漠蝎王', 0, '4#5#6#7', 3, '4#5', '6#7', '1', '5', '1', 10, '再次挑战沙漠蝎王，魔物更加凶猛。'),
	(2, '挑战：冰霜女王', 0, '8#9#10#11', 3, '8#9', '10#11', '2', '9', '2', 15, '再次挑战冰霜女王，魔物更加凶猛。'),
	(3, '挑战：魔王', 0, '12#13#14#15#16', 3, '12#14#16', '13#15', '3', '16', '3', 20, '再次挑战魔王，深渊魔像也来助阵。');

-- RebirthStageAttr: stages 0-17 of the endless rebirth mode, one enemy type each; every third
-- stage (2, 5, ..., 17) brings boss stageId / 3.
CREATE TABLE RebirthStageAttr(stageId INTEGER, enemyType INTEGER, bossEnemyType INTEGER, isBoss INTEGER);
INSERT INTO RebirthStageAttr
WITH RECURSIVE r(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM r WHERE i < 17)
SELECT i, min(i, 16), i / 3, i % 3 = 2 FROM r;

-- ---------------------------------------------------------------------------------------------
-- AchievementAttr: ids 0-23 (ids as advanced by the code). rewardSort 0 gold, 1 diamonds.
-- Endless rows raise maxValue by addValue and rewardValue by addRewardValue on each claim; rows
-- with addValue > 0 get "now/max" appended to msg, id 1 gets maxValue appended, id 8 shows
-- R.string.achievement8Tip instead.
CREATE TABLE AchievementAttr(id INTEGER, name TEXT, msg TEXT, nowValue INTEGER, maxValue INTEGER,
	addValue INTEGER, rewardSort INTEGER, rewardValue INTEGER, addRewardValue INTEGER,
	isReceive INTEGER, isEndless INTEGER, receiveCount INTEGER);
INSERT INTO AchievementAttr VALUES
	(0, '魔物克星', '累计击败魔物：', 0, 100, 100, 0, 500, 200, 0, 1, 0),
	(1, '财源滚滚', '单场拾取金币达到', 0, 300, 300, 0, 300, 100, 0, 1, 0),
	(2, '拆塔能手', '累计摧毁魔物巢穴：', 0, 10, 10, 1, 5, 5, 0, 1, 0),
	(3, '轮回之路', '完成重生模式结算：', 0, 5, 5, 0, 1000, 500, 0, 1, 0),
	(4, '技能大师', '战斗中释放技能：', 0, 50, 50, 0, 500, 200, 0, 1, 0),
	(5, '合成工匠', '进行装备合成：', 0, 5, 5, 1, 10, 5, 0, 1, 0),
	(6, '转盘达人', '转动幸运转盘：', 0, 5, 5, 0, 1000, 500, 0, 1, 0),
	(7, '药不离手', '战斗中使用药水：', 0, 20, 20, 0, 500, 200, 0, 1, 0),
	(8, '轮回勇者', '在重生模式中闯过18关。', 0, 1, 0, 1, 20, 10, 0, 1, 0),
	(9, '初试手气', '第一次转动幸运转盘。', 0, 1, 0, 0, 500, 0, 0, 0, 0),
	(10, '哥布林克星', '击败哥布林王。', 0, 1, 0, 1, 20, 0, 0, 0, 0),
	(11, '蝎王终结者', '击败沙漠蝎王。', 0, 1, 0, 1, 30, 0, 0, 0, 0),
	(12, '破冰者', '击败冰霜女王。', 0, 1, 0, 1, 40, 0, 0, 0, 0),
	(13, '屠魔英雄', '击败魔王。', 0, 1, 0, 1, 50, 0, 0, 0, 0),
	(14, '并肩作战', '让铁牛成为伙伴。', 0, 1, 0, 0, 1000, 0, 0, 0, 0),
	(15, '志同道合', '让青鸾成为伙伴。', 0, 1, 0, 0, 1000, 0, 0, 0, 0),
	(16, '全副武装', '同时穿戴五件装备。', 0, 1, 0, 1, 20, 0, 0, 0, 0),
	(17, '挑战者', '通过挑战关卡：哥布林王。', 0, 1, 0, 1, 10, 0, 0, 0, 0),
	(18, '勇往直前', '通过挑战关卡：沙漠蝎王。', 0, 1, 0, 1, 20, 0, 0, 0, 0),
	(19, '无畏之心', '通过挑战关卡：冰霜女王。', 0, 1, 0, 1, 30, 0, 0, 0, 0),
	(20, '终极挑战', '通过挑战关卡：魔王。', 0, 1, 0, 1, 40, 0, 0, 0, 0),
	(21, '初露锋芒', '全部20个关卡都通过第一档难度。', 0, 1, 0, 1, 50, 0, 0, 0, 0),
	(22, '身经百战', '全部20个关卡都通过第二档难度。', 0, 1, 0, 1, 100, 0, 0, 0, 0),
	(23, '传奇英雄', '全部20个关卡都通过第三档难度。', 0, 1, 0, 1, 200, 0, 0, 0, 0);

-- ---------------------------------------------------------------------------------------------
-- DialogueAttr: id = chapter 0-24, lines in insert order. dir 0 left actor, 1 right actor
-- (mirrored), 2 centred text, 3 new box after a white fade. imgID picks ui/dialogueUI/imgActor<n>:
-- 0 hero, 1 and 2 followers, 4 the shop girl, 7 + boss type for bosses (10 is drawn as a
-- silhouette in chapters 0 and 22-24). Chapters: 0 opening, 3g+1/3g+2/3g+3 arrival, boss intro
-- and boss defeat of stage group g, 13/14 followers join (stages 1 and 5), 15-21 first visit of
-- store, hero skills, follower skills, equipment, synthesis, lucky draw, achievements, 22 defeat,
-- 23 rebirth reward, 24 rebirth result. Line 20 of chapter 0 shows R.string.gameTip0.
CREATE TABLE DialogueAttr(id INTEGER, actorID INTEGER, imgID INTEGER, name TEXT, dir INTEGER,
	msg TEXT, isShow INTEGER DEFAULT 0);
INSERT INTO DialogueAttr(id, actorID, imgID, name, dir, msg) VALUES
	(0, 0, 0, '旁白', 2, '很久以前，大陆被魔物的阴影笼罩。'),
	(0, 0, 0, '旁白', 2, '人们筑起城墙，勉强守住最后的家园。'),
	(0, 10, 10, '神秘人', 1, '沉睡的力量即将苏醒，这片大陆终将属于我。'),
	(0, 10, 10, '神秘人', 1, '去吧，我的魔物们，把一切都吞没！'),
	(0, 0, 0, '旁白', 3, '边境小镇，清晨。'),
	(0, 0, 0, '凌风', 0, '又是魔物的嚎叫声……它们越来越近了。'),
	(0, 4, 4, '灵儿', 1, '凌风哥哥！镇外的森林里出现了好多哥布林！'),
	(0, 0, 0, '凌风', 0, '别慌，灵儿。我这就去把它们赶走。'),
	(0, 4, 4, '灵儿', 1, '可是你一个人太危险了！'),
	(0, 0, 0, '凌风', 0, '放心，我的剑可不是摆设。'),
	(0, 4, 4, '灵儿', 1, '那你带上这些药水，受伤了记得用。'),
	(0, 0, 0, '凌风', 0, '谢谢。镇子就交给你了。'),
	(0, 4, 4, '灵儿', 1, '我会在商店里等你，需要什么尽管来找我。'),
	(0, 0, 0, '凌风', 0, '听说魔物背后还有一个更可怕的家伙。'),
	(0, 4, 4, '灵儿', 1, '镇上的老人说，那是被封印的魔王……'),
	(0, 0, 0, '凌风', 0, '不管是谁，敢伤害这片土地，我都不会放过。'),
	(0, 4, 4, '灵儿', 1, '打败魔物能得到金币和经验，记得用它们变强哦。'),
	(0, 0, 0, '凌风', 0, '嗯，技能和装备都要好好准备。'),
	(0, 4, 4, '灵儿', 1, '每次进入关卡都要用钥匙，别忘了。'),
	(0, 0, 0, '凌风', 0, '明白了。出发！'),
	(0, 0, 0, '旁白', 2, '就这样，凌风踏上了讨伐魔物的旅途。'),
	(1, 0, 0, '凌风', 0, '森林深处的魔气越来越浓了。'),
	(1, 1, 1, '铁牛', 1, '大哥，前面就是哥布林王的巢穴！'),
	(1, 0, 0, '凌风', 0, '小心，准备战斗。'),
	(2, 7, 7, '哥布林王', 1, '人类？竟敢闯进我的领地！'),
	(2, 0, 0, '凌风', 0, '你们抢走的东西，今天都要还回来。'),
	(2, 7, 7, '哥布林王', 1, '小的们，把他撕碎！'),
	(3, 7, 7, '哥布林王', 1, '不可能……魔王大人会替我报仇的……'),
	(3, 0, 0, '凌风', 0, '魔王？看来事情没那么简单。'),
	(3, 0, 0, '旁白', 2, '森林恢复了平静，凌风向沙漠进发。'),
	(4, 0, 0, '凌风', 0, '这片沙漠到处都是骷髅和毒蝎。'),
	(4, 2, 2, '青鸾', 1, '蝎王就藏在沙丘下面，大家小心脚下。'),
	(4, 0, 0, '凌风', 0, '好，一起把它引出来！'),
	(5, 8, 8, '沙漠蝎王', 1, '谁在打扰本王的沉睡？'),
	(5, 0, 0, '凌风', 0, '魔王派你们做了什么？'),
	(5, 8, 8, '沙漠蝎王', 1, '想知道？先过我这一关！'),
	(6, 8, 8, '沙漠蝎王', 1, '魔王……已经在冰原……集结大军……'),
	(6, 0, 0, '凌风', 0, '冰原吗？我们走！'),
	(6, 0, 0, '旁白', 2, '沙暴散去，远方的雪山露出了轮廓。'),
	(7, 0, 0, '凌风', 0, '好冷……这里的魔物比之前强多了。'),
	(7, 1, 1, '铁牛', 1, '哼，再冷也挡不住俺的斧头！'),
	(7, 0, 0, '凌风', 0, '冰霜女王就在前面，打起精神。'),
	(8, 9, 9, '冰霜女王', 1, '愚蠢的人类，这里就是你们的坟墓。'),
	(8, 0, 0, '凌风', 0, '让开，我们要去找魔王！'),
	(8, 9, 9, '冰霜女王', 1, '想见魔王大人？先变成冰雕吧！'),
	(9, 9, 9, '冰霜女王', 1, '魔王大人……已经苏醒了……'),
	(9, 0, 0, '凌风', 0, '终于要面对他了。'),
	(9, 0, 0, '旁白', 2, '冰原的尽头，一座黑色城堡矗立在云端。'),
	(10, 0, 0, '凌风', 0, '这就是魔王城……'),
	(10, 2, 2, '青鸾', 1, '魔气好重，大家一定要小心。'),
	(10, 0, 0, '凌风', 0, '走吧，结束这一切！'),
	(11, 10, 10, '魔王', 1, '没想到你们能走到这里。'),
	(11, 0, 0, '凌风', 0, '魔王，你的野心到此为止了！'),
	(11, 10, 10, '魔王', 1, '哈哈哈，就让我看看你有多少本事！'),
	(12, 10, 10, '魔王', 1, '我……竟然会败给人类……'),
	(12, 0, 0, '凌风', 0, '和平终于回来了。'),
	(12, 0, 0, '旁白', 2, '魔王倒下了，但大陆深处仍有更强的魔物蠢蠢欲动……'),
	(13, 1, 1, '铁牛', 1, '喂！那边的小子，你也是来打哥布林的？'),
	(13, 0, 0, '凌风', 0, '没错，你是？'),
	(13, 1, 1, '铁牛', 1, '俺叫铁牛，一个人打不过那么多，咱们一起吧！'),
	(13, 0, 0, '凌风', 0, '好，欢迎加入！'),
	(14, 2, 2, '青鸾', 1, '你们就是打败哥布林王的人吗？'),
	(14, 0, 0, '凌风', 0, '正是，你是？'),
	(14, 2, 2, '青鸾', 1, '我叫青鸾，擅长连续攻击。让我和你们同行吧。'),
	(14, 0, 0, '凌风', 0, '求之不得！'),
	(15, 4, 4, '灵儿', 1, '欢迎光临！这里有药水、增益道具和钥匙。'),
	(15, 4, 4, '灵儿', 1, '金币和钻石都能买东西，缺什么就来找我吧。'),
	(15, 0, 0, '凌风', 0, '好，我看看。'),
	(16, 4, 4, '灵儿', 1, '等级提升后就能学习新的技能哦。'),
	(16, 4, 4, '灵儿', 1, '被动技能提升属性，主动技能在战斗中释放。'),
	(16, 0, 0, '凌风', 0, '学会了就能更轻松地战斗了。'),
	(17, 1, 1, '铁牛', 1, '大哥，俺们也能变强！'),
	(17, 2, 2, '青鸾', 1, '用金币提升我们的技能吧。'),
	(17, 0, 0, '凌风', 0, '好，大家一起成长。'),
	(18, 4, 4, '灵儿', 1, '打败魔物会掉落装备，在这里穿戴吧。'),
	(18, 4, 4, '灵儿', 1, '武器、头盔、铠甲、戒指和战靴各能穿一件。'),
	(18, 0, 0, '凌风', 0, '用不上的装备还能卖掉换金币。'),
	(19, 4, 4, '灵儿', 1, '把相同的装备放在一起，就能合成更高星级的装备。'),
	(19, 4, 4, '灵儿', 1, '合成有可能失败，要做好准备哦。'),
	(19, 0, 0, '凌风', 0, '明白，试试看。'),
	(20, 4, 4, '灵儿', 1, '这是幸运转盘，每次转动需要10颗钻石。'),
	(20, 4, 4, '灵儿', 1, '运气好的话能抽到稀有装备！'),
	(20, 0, 0, '凌风', 0, '那就来转一次吧。'),
	(21, 4, 4, '灵儿', 1, '完成各种挑战就能达成成就。'),
	(21, 4, 4, '灵儿', 1, '达成后点击成就就能领取奖励。'),
	(21, 0, 0, '凌风', 0, '看来有不少目标呢。'),
	(22, 10, 10, '神秘人', 1, '就这点本事吗？真让人失望。'),
	(22, 0, 0, '凌风', 0, '可恶……我还不能倒下……'),
	(22, 4, 4, '灵儿', 1, '凌风哥哥，变强之后再来挑战吧！'),
	(23, 10, 10, '神秘人', 1, '你的力量在轮回中不断增长……'),
	(23, 0, 0, '凌风', 0, '这股力量……是从哪里来的？'),
	(23, 10, 10, '神秘人', 1, '继续战斗吧，我在深渊尽头等你。'),
	(24, 10, 10, '神秘人', 1, '轮回之路还很漫长。'),
	(24, 0, 0, '凌风', 0, '下一次，我一定走得更远。');

-- ---------------------------------------------------------------------------------------------
-- NoviceOperationAttr: tutorial steps 0-7, in the order of StageLayout.showTip's buttons
-- (hero skills, equipment, synthesis, lucky draw, achievements, store, followers, task stage).
CREATE TABLE NoviceOperationAttr(id INTEGER, msg TEXT, isFinish INTEGER DEFAULT 0);
INSERT INTO NoviceOperationAttr(id, msg) VALUES
	(0, '点击英雄按钮，学习一个英雄技能。'),
	(1, '点击装备按钮，穿戴一件装备。'),
	(2, '点击合成按钮，合成一次装备。'),
	(3, '点击转盘按钮，转动一次幸运转盘。'),
	(4, '点击成就按钮，领取“初试手气”的奖励。'),
	(5, '点击商店按钮，用金币购买一件道具。'),
	(6, '点击伙伴按钮，提升一个伙伴技能。'),
	(7, '点击挑战关卡，开始一场挑战。');

COMMIT;
