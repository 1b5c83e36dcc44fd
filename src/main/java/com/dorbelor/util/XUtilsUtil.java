package com.dorbelor.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ActivityVoEntity;
import com.dorbelor.domain.AuthorizationVO;
import com.dorbelor.domain.CertificateHisVO;
import com.dorbelor.domain.MessageVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.ProvinceModel;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.domain.UpdateVO;
import com.dorbelor.ui.pelrivo.domain.Content;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 解析后台返回的 JSON：{"code":1,"desc":"...", 其他数据...}。
 * 返回的 map 中 "result" 为 ResultVO；JSON 无法解析时返回 null。
 */
public class XUtilsUtil {

	private static JSONObject parse(String json) {
		if (json == null) {
			return null;
		}
		try {
			return JSON.parseObject(json);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static ResultVO toResult(JSONObject obj) {
		ResultVO result = new ResultVO();
		result.setCode(obj.getIntValue("code"));
		result.setDesc(obj.getString("desc"));
		return result;
	}

	private static HashMap<Object, Object> newMap(JSONObject obj) {
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put("result", toResult(obj));
		return map;
	}

	private static <T> List<T> list(JSONObject obj, String key, Class<T> clazz) {
		JSONArray array = obj.getJSONArray(key);
		return array == null ? new ArrayList<T>() : array.toJavaList(clazz);
	}

	/** 版本信息："update" */
	public static HashMap<Object, Object> checkVersion(String json) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return null;
		}
		HashMap<Object, Object> map = newMap(obj);
		map.put("update", obj.getObject("update", UpdateVO.class));
		return map;
	}

	/** 节日图片："city" 主城市，"img" 图片地址 */
	public static HashMap<Object, Object> getFestivalsVO(String json) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return null;
		}
		HashMap<Object, Object> map = newMap(obj);
		map.put("city", obj.getString("city"));
		map.put("img", obj.getString("img"));
		return map;
	}

	/** 按状态的活动："lists" */
	public static HashMap<Object, Object> getActsByStatusList(String json) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return null;
		}
		HashMap<Object, Object> map = newMap(obj);
		map.put("lists", new LinkedList<ActivityVoEntity>(list(obj, "lists", ActivityVoEntity.class)));
		return map;
	}

	/** 证书打印记录："certiHisList" */
	public static HashMap<Object, Object> getCertificateHisList(String json) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return null;
		}
		HashMap<Object, Object> map = newMap(obj);
		map.put("certiHisList", new LinkedList<CertificateHisVO>(list(obj, "certiHisList", CertificateHisVO.class)));
		return map;
	}

	/** 打印证书："url" */
	public static HashMap<Object, Object> getPrintCertificate(String json) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return null;
		}
		HashMap<Object, Object> map = newMap(obj);
		map.put("url", obj.getString("url"));
		return map;
	}

	/** 授权书："lists"，"totalPage" */
	public static HashMap<Object, Object> getAuthorization(String json) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return null;
		}
		HashMap<Object, Object> map = newMap(obj);
		map.put("lists", new LinkedList<AuthorizationVO>(list(obj, "lists", AuthorizationVO.class)));
		map.put("totalPage", Integer.valueOf(obj.getIntValue("totalPage")));
		return map;
	}

	/** 组织："lists" */
	public static HashMap<Object, Object> getOrganizations(String json) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return null;
		}
		HashMap<Object, Object> map = newMap(obj);
		map.put("lists", new ArrayList<OrganizationVO>(list(obj, "lists", OrganizationVO.class)));
		return map;
	}

	/** 会员信息："nativeMemberVO"；JSON 无法解析时抛出 JSONException */
	public static HashMap<Object, Object> getMemberInfo(String json) throws JSONException {
		JSONObject obj = parse(json);
		if (obj == null) {
			throw new JSONException("无法解析: " + json);
		}
		HashMap<Object, Object> map = newMap(obj);
		map.put("nativeMemberVO", obj.getObject("nativeMemberVO", NativeMemberVO.class));
		return map;
	}

	/**
	 * 省市区、技能、服务领域、团体类别；成功时存入 VolunteerApplication
	 */
	public static ResultVO getSkills(String json) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return null;
		}
		ResultVO result = toResult(obj);
		if (result.getCode() == 1) {
			VolunteerApplication app = Util.getApp();
			app.setCityList(new LinkedList<ProvinceModel>(list(obj, "provinces", ProvinceModel.class)));
			app.setSkills(new LinkedList<SkillVO>(list(obj, "skills", SkillVO.class)));
			LinkedHashMap<String, String> specialtys = new LinkedHashMap<String, String>();
			for (SkillVO vo : list(obj, "specialtys", SkillVO.class)) {
				specialtys.put(vo.getId(), vo.getName());
			}
			app.setSpecialtys(specialtys);
			app.setGroupCategorys(new LinkedList<SkillVO>(list(obj, "groupCategorys", SkillVO.class)));
		}
		return result;
	}

	public static ResultVO getResult(String json) {
		JSONObject obj = parse(json);
		return obj == null ? null : toResult(obj);
	}

	// parsers of the main screen

	/** 系统消息："lists" */
	public static HashMap<Object, Object> getMessages(String json) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return null;
		}
		HashMap<Object, Object> map = newMap(obj);
		map.put("lists", new ArrayList<MessageVO>(list(obj, "lists", MessageVO.class)));
		return map;
	}

	/** 活动详情："activityVO" */
	public static HashMap<Object, Object> getActivityDetail(String json) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return null;
		}
		HashMap<Object, Object> map = newMap(obj);
		map.put("activityVO", obj.getObject("activityVO", ActivityVO.class));
		return map;
	}

	/** 组织详情："orgVO" */
	public static HashMap<Object, Object> getOrgDetail(String json) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return null;
		}
		HashMap<Object, Object> map = newMap(obj);
		map.put("orgVO", obj.getObject("orgVO", OrganizationVO.class));
		return map;
	}

	/** 活动列表（组织的活动、最近的活动，及会员的志愿记录、待评价、发布的活动）："lists" */
	public static HashMap<Object, Object> getActivityList(String json) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return null;
		}
		HashMap<Object, Object> map = newMap(obj);
		map.put("lists", new LinkedList<ActivityVO>(list(obj, "lists", ActivityVO.class)));
		return map;
	}

	// parsers of the me tab

	/** 社区日志："lists" */
	public static HashMap<Object, Object> getMyScenes(String json) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return null;
		}
		HashMap<Object, Object> map = newMap(obj);
		map.put("lists", new LinkedList<SceneSetVO>(list(obj, "lists", SceneSetVO.class)));
		return map;
	}

	/** 团体成员："lists" 为通讯录行，字母取姓名拼音的首字母 */
	public static HashMap<Object, Object> getOrgMembers(String json) {
		JSONObject obj = parse(json);
		if (obj == null) {
			return null;
		}
		HashMap<Object, Object> map = newMap(obj);
		List<Content> contents = new ArrayList<Content>();
		for (JSONObject member : list(obj, "lists", JSONObject.class)) {
			String name = member.getString("name");
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
			String letter = (pinyin == null ? name : pinyin[0]).substring(0, 1).toUpperCase();
			contents.add(new Content(letter, name, member.getString("phone")));
		}
		map.put("lists", contents);
		return map;
	}
}
