/*
 * Holds fixed code-to-label lookup tables, mostly string-keyed maps filled once in static
 * initializers, plus a list of star levels, and offers static helpers that turn a table into
 * arrays or translate between codes and labels. Each table is a LinkedHashMap, so iteration
 * follows insertion order, and the array helpers rely on that to keep positions stable. The lookup
 * helpers scan a map's entries one by one rather than calling get. getValuesByKeys builds on
 * getValueByKey to translate a comma-separated code list into a comma-separated label list.
 */
package com.dorbelor.util;

import com.dorbelor.domain.SkillVO;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/*
 * 描述：开发人员只需要用到对面的Key,Value映射表
 */

public final class CodeMap {

	// 活动类别
	public static final Map<String, String> ACTIVITY_TYPE_OBJ = new LinkedHashMap<String, String>();
	// 服务对象
	public static final Map<String, String> SERVICE_OBJ_OBJ = new LinkedHashMap<String, String>();
	// 服务类别
	public static final Map<String, String> SERVICE_TYPE_OBJ = new LinkedHashMap<String, String>();
	
	/**
	 * @功能 服务技能 表
	 */
	public static final Map<String, String> SERVICE_SKILL = new LinkedHashMap<String, String>();
	static {
		// Codes are decimal strings "1" to "15", not integers, so callers must pass the string
		// form; getValueByKey compares with equals, so an Integer 15 finds nothing.
		SERVICE_SKILL.put("1", "维修技能");
		SERVICE_SKILL.put("2", "照顾病患");
		SERVICE_SKILL.put("3", "爱心助学");
		SERVICE_SKILL.put("4", "陪护聊天");
		SERVICE_SKILL.put("5", "爱心助残");
		SERVICE_SKILL.put("6", "假期生活指导");
		SERVICE_SKILL.put("7", "保洁服务");
		SERVICE_SKILL.put("8", "上门服务");
		SERVICE_SKILL.put("9", "管道疏通");
		SERVICE_SKILL.put("10", "就业指导");
		SERVICE_SKILL.put("11", "家政服务");
		SERVICE_SKILL.put("12", "法律咨询援助");
		SERVICE_SKILL.put("13", "民生救助");
		SERVICE_SKILL.put("14", "助医助困助残");
		SERVICE_SKILL.put("15", "照片修理");
	}
	
	/**
	 * @功能 会员文化程度表
	 */

	public static final Map<String, String> EDUCATION = new LinkedHashMap<String, String>();
	static {
		// The insertion order from "1" to "8" is the order that mapToString and keyToString
		// return, so reordering these lines reorders any array built from this table.
		EDUCATION.put("1", "小学");
		EDUCATION.put("2", "中学");
		EDUCATION.put("3", "高中");
		EDUCATION.put("4", "大专");
		EDUCATION.put("5", "本科");
		EDUCATION.put("6", "硕士");
		EDUCATION.put("7", "博士");
		EDUCATION.put("8", "无学历");
	}

	/**
	 * @功能 地区表
	 */

	public final static Map<String, String> PROVINCITY = new LinkedHashMap<String, String>();
	static {
		// Keyed by province-level name rather than by a code, with one city or district per key; a
		// second put for the same province would replace the first city instead of adding one.
		PROVINCITY.put("湖北省", "武汉市");
		PROVINCITY.put("湖南省", "长沙市");
		PROVINCITY.put("广东省", "广州市");
		PROVINCITY.put("河南省", "郑州市");
		PROVINCITY.put("北京市", "东城区");
		PROVINCITY.put("天津市", "和平区");
		PROVINCITY.put("河北省", "石家庄市");
		PROVINCITY.put("山西省", "太原市");
		PROVINCITY.put("内蒙古自治区", "呼和浩特市");
		PROVINCITY.put("辽宁省", "沈阳市");
		PROVINCITY.put("吉林省", "长春市");
		PROVINCITY.put("黑龙江省", "哈尔滨市");
		PROVINCITY.put("江苏省", "南京市");
		PROVINCITY.put("上海市", "黄浦区");
		PROVINCITY.put("浙江省", "杭州市");
		PROVINCITY.put("安徽省", "合肥市");
		PROVINCITY.put("福建省", "福州市");
		PROVINCITY.put("江西省", "南昌市");
		PROVINCITY.put("山东省", "济南市");
		PROVINCITY.put("广西壮族自治区", "南宁市");
		PROVINCITY.put("海南省", "海口市");
		PROVINCITY.put("重庆市", "万州区");
		PROVINCITY.put("四川省", "成都市");
		PROVINCITY.put("贵州省", "贵阳市");
		PROVINCITY.put("云南省", "昆明市");
		PROVINCITY.put("西藏自治区", "拉萨市");
		PROVINCITY.put("陕西省", "西安市");
		PROVINCITY.put("甘肃省", "兰州市");
		PROVINCITY.put("青海省", "西宁市");
		PROVINCITY.put("宁夏回族自治区", "银川市");
		PROVINCITY.put("新疆维吾尔自治区", "乌鲁木齐市");
		PROVINCITY.put("台湾省", "台北市");
		PROVINCITY.put("香港特别行政区", "九龙城区");
		PROVINCITY.put("澳门特别行政区", "澳门半岛");
	}
	
	/**
	 * @功能 职业类别表
	 */

	public final static Map<String, String> JOB = new LinkedHashMap<String, String>();
	static {
		// Codes run from "1" through "20"; getKeyByValue on this table turns a label back into its
		// code only when the text matches exactly.
		JOB.put("1","农、林、牧、渔");
		JOB.put("2","房地产业");
		JOB.put("3","采矿业");
		JOB.put("4","租赁和商务服务业");
		JOB.put("5","制造业");
		JOB.put("6","科学研究、技术服务和地质勘查业");
		JOB.put("7","电力、燃气及水的生产和供应业");
		JOB.put("8","水利、环境和公共设施管理业");
		JOB.put("9","建筑业");
		JOB.put("10","居民服务和其他服务业");
		JOB.put("11","交通运输、仓储和邮政业");
		JOB.put("12","教育");
		JOB.put("13","信息传输、计算机服务和软件业");
		JOB.put("14","卫生、社会保障和社会福利业");
		JOB.put("15","批发和零售业");
		JOB.put("16","文化、体育和娱乐业");
		JOB.put("17","住宿和餐饮业");
		JOB.put("18","公共管理与社会组织");
		JOB.put("19","金融业");
		JOB.put("20","国际组织");
	}
	
	/**
	 * @功能 会员信息中兴趣爱好列表
	 */

	public final static Map<String, String> HOBBY_LIST = new LinkedHashMap<String, String>();
	static {
		HOBBY_LIST.put("1","唱歌、听音乐");
		HOBBY_LIST.put("2","看电影、看电视");
		HOBBY_LIST.put("3","看综艺娱乐节目");
		HOBBY_LIST.put("4","看书、看小说、杂志");
		HOBBY_LIST.put("5","逛街购物、跳舞");
		HOBBY_LIST.put("6","健身房健身、减肥");
		HOBBY_LIST.put("7","塑形、瑜伽");
		HOBBY_LIST.put("8","运动、划船");
		HOBBY_LIST.put("9","登山、郊游");
		HOBBY_LIST.put("10","钓鱼、饲养宠物");
		HOBBY_LIST.put("11","玩网络游戏、上网聊天");
		HOBBY_LIST.put("12","吃美食、做饭、做糕点");
		HOBBY_LIST.put("13","十字绣、织毛衣");
		HOBBY_LIST.put("14","练字、书法");
		HOBBY_LIST.put("15","美容、保养、化妆");
		HOBBY_LIST.put("16","其他等等");
	}
	
	
	/**
	 * 组织服务类别
	 */
	public final static Map<String, String> ORG_SERVICE_TYPE = new LinkedHashMap<String, String>();
	static {
		// Keys here are zero-padded three-digit strings, so "1" does not find the first entry;
		// only "001" does.
		ORG_SERVICE_TYPE.put("001","公益媒体 ");
		ORG_SERVICE_TYPE.put("002","慈善基金 ");
		ORG_SERVICE_TYPE.put("003","关注青少年及儿童、助学 ");
		ORG_SERVICE_TYPE.put("004","关注女性 ");
		ORG_SERVICE_TYPE.put("005","关注贫困及人类生存状况 ");
		ORG_SERVICE_TYPE.put("006","关注老年人 ");
		ORG_SERVICE_TYPE.put("007","关注残疾人及特殊人群 ");
		ORG_SERVICE_TYPE.put("008","关注心灵、美德 ");
		ORG_SERVICE_TYPE.put("009","关注生命、健康 ");
		ORG_SERVICE_TYPE.put("010","关注生态环境 ");
		ORG_SERVICE_TYPE.put("011","关注动植物  ");
		ORG_SERVICE_TYPE.put("012","地方公益 "); 
		ORG_SERVICE_TYPE.put("013"," 世界组织"); 
	}
	
	
	
	/**
	 * 服务对象
	 */
	public final static Map<String, String> SERVICE_OBJ = new LinkedHashMap<String, String>();
	static {
		// getValuesByKeys can translate a stored list such as "1,3" into "老人服务,残障人士服务".
		SERVICE_OBJ.put("1", "老人服务");
		SERVICE_OBJ.put("2", "儿童服务");
		SERVICE_OBJ.put("3", "残障人士服务");
		SERVICE_OBJ.put("4", "特殊人士服务");
		SERVICE_OBJ.put("5", "环保服务");
		SERVICE_OBJ.put("6", "贫困家庭探访服务");
		SERVICE_OBJ.put("7", "社区服务");
		SERVICE_OBJ.put("8", "援助灾区服务");
		SERVICE_OBJ.put("9", "流浪人群关怀服务");
		SERVICE_OBJ.put("10", "心理咨询服务");
		SERVICE_OBJ.put("11", "支教服务");
		SERVICE_OBJ.put("12", "外来子弟工教育服务");
		SERVICE_OBJ.put("13", "卫生服务");
		SERVICE_OBJ.put("14", "再就业教育服务");
		SERVICE_OBJ.put("15", "动物救助服务");
		SERVICE_OBJ.put("16", "医护人员上门服务");
		SERVICE_OBJ.put("17", "临终关怀服务");
		SERVICE_OBJ.put("18", "帮助喜憨儿");
	}

	/**
	 * 活动事由
	 */
	public final static Map<String, String> ACTIVITY_TYPE = new LinkedHashMap<String, String>();

	static {
		// Label lookups through getKeyByValue compare whole strings with equals, so the exact
		// text, including any spaces, is required.
		ACTIVITY_TYPE.put("1", "体育赞助");
		ACTIVITY_TYPE.put("2", "文化赞助");
		ACTIVITY_TYPE.put("3", "教育赞助 ");
		ACTIVITY_TYPE.put("4", "学术理论");
		ACTIVITY_TYPE.put("5", "福利慈善");
		ACTIVITY_TYPE.put("6", "爱心传递");
	}

	/**
	 * @功能 服务星级
	 */
	public final static LinkedList<SkillVO> STAR = new LinkedList<SkillVO>();
	static {
		// Added from "5" down to "0", so iterating the list yields the highest level first; each
		// element is built from a display label and a digit string.
		STAR.add(new SkillVO("5星志愿者", "5"));
		STAR.add(new SkillVO("4星志愿者", "4"));
		STAR.add(new SkillVO("3星志愿者", "3"));
		STAR.add(new SkillVO("2星志愿者", "2"));
		STAR.add(new SkillVO("1星志愿者", "1"));
		STAR.add(new SkillVO("0星志愿者", "0"));
	}

	/**
	 * @功能 视频列表
	 */
	public final static Map<String, String> VIDEO_MAP = new LinkedHashMap<String, String>();

	static {

		// Keys are not in numeric order, and iteration follows these lines, so an array from
		// mapToString keeps the listed sequence rather than the order of the key values.
		VIDEO_MAP.put("25", "团省委");
		VIDEO_MAP.put("0", "志愿者打卡器");
		VIDEO_MAP.put("23", "1-助力憨豆");
		VIDEO_MAP.put("17", "2-我的未来不是梦 ");
		VIDEO_MAP.put("16", "3-殊博汇");
		VIDEO_MAP.put("6", "4-爱心手工坊");
		VIDEO_MAP.put("11", "5-找回天使的翅膀");
		VIDEO_MAP.put("13", "6-心视界");
		VIDEO_MAP.put("8", "7-国网希望来吧");
		VIDEO_MAP.put("18", "8-南通地税“蒲公英”");
		VIDEO_MAP.put("10", "9-戏剧实现梦想 ");
		VIDEO_MAP.put("14", "10-无锡向日葵");
		VIDEO_MAP.put("2", "11-太阳盒子");
		VIDEO_MAP.put("22", "12-南京晓庄学院3+X");
		VIDEO_MAP.put("9", "13-情暖阿合奇");
		VIDEO_MAP.put("3", "14-淮安居家服务“老人定位 ”");
		VIDEO_MAP.put("15", "15-苏州吴中区守护绿色太湖");
		VIDEO_MAP.put("19", "16-美术馆+文化使者+青春行动");
		VIDEO_MAP.put("4", "17-抗战老兵");
		VIDEO_MAP.put("5", "18-宿迁爱成长心动力");
		VIDEO_MAP.put("24", "19-爱在清尘");
		VIDEO_MAP.put("1", "20-常青藤");
		VIDEO_MAP.put("7", "21-东南大学至善黔程");
		VIDEO_MAP.put("20", "22-南京理工牵手计划");
		VIDEO_MAP.put("21", "23-小橘灯公益法律服务汇");
		VIDEO_MAP.put("12", "公益跑");
	}

	/**
	 * @param keyValue
	 *            键值对Key-Value
	 * @return 对应的值的数组
	 * @说明 返回一个数组 均采用得是LinkedMap数据
	 */

	public static String[] mapToString(final Map<String, String> keyValue) {
		// The array length is fixed from size before the loop, so the map must not change while it
		// is copied. For example, EDUCATION yields eight labels, from "小学" at index 0 to "无学历" at
		// index 7.
		int size = keyValue.size();
		String[] str = new String[size];
		int i = 0;
		for (String key : keyValue.keySet()) {
			str[i] = keyValue.get(key);
			i++;
		}
		return str;
	}

	/**
	 * @param keyValue
	 *            键值对Key-Value
	 * @return 对应的键的数组
	 * 
	 */
	public static String[] keyToString(Map<String, String> keyValue) {
		// Keys come out in the same iteration order that mapToString uses for values, so index i
		// of both arrays belongs to one entry as long as the map is unchanged between the two
		// calls.
		int size = keyValue.size();
		String[] str = new String[size];
		int i = 0;
		for (String key : keyValue.keySet()) {
			str[i] = key;
			i++;
		}
		return str;
	}

	/**
	 * 根据Map的值找对应的键
	 * 
	 * @param map
	 *            一般键值对
	 */
	public static String getKeyByValue(Map map, Object value) {

		// Stays null when no entry's value equals the argument, including when the argument is
		// null.
		String keys = null;
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Object obj = entry.getValue();
			// The loop does not stop at a match, so when several entries share the value, the key
			// of the last one in iteration order is returned; the cast throws ClassCastException
			// for a non-String key.
			if (obj != null && obj.equals(value)) {
				keys = (String) entry.getKey();
			}
		}
		return keys;
	}

	/**
	 * 根据Map的键找出对应的Map的值
	 */
	public static String getValueByKey(Map map, Object key) {

		// Keys are unique, so at most one entry can match, and null means the key is absent or the
		// argument is null.
		String value = null;
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Object obj = entry.getKey();
			// equals is strict on type, so a non-String key argument never matches these
			// String-keyed tables.
			if (obj != null && obj.equals(key)) {
				value = (String) entry.getValue();
			}
		}
		return value;
	}

	/**
	 * @param map
	 *            键值对Map
	 * @param keys
	 *            键值String
	 * @return 如果有一个多个键用逗号分割 便能给出其对应键的值的组合形式
	 */
	public static String getValuesByKeys(Map map, String keys) {
		// keys must not be null, since contains is called on it directly.
		String values;
		// 没有逗号的时候，就返回一个根据键名获得的值；
		if (!keys.contains(",")) {
			// A single code is trimmed before the lookup, so " 3" finds the same entry as "3".
			values = getValueByKey(map, keys.trim());
		} else {
			// 有逗号的时候；就做切割处理；
			String[] temp = keys.split(",");
			// split drops trailing empty pieces, so "1," behaves like "1"; each piece is trimmed,
			// so with EDUCATION, "1, 3" becomes "小学,高中".
			values = null;
			int len = temp.length;
			// The first piece sets the result and each later piece is appended after a comma, so
			// the output keeps the input's order and number of codes.
			for (int i = 0; i < len; i++) {
				// 第一次赋值不要逗号
				if (i == 0)
					values = getValueByKey(map, temp[i].trim());
				else
					values = values + "," + getValueByKey(map, temp[i].trim());
			}
		}
		return values;
	}

}
