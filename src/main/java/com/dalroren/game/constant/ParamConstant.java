/*
 * Lists the exact key strings used in network requests and responses. Interface fields are
 * implicitly public static final, so callers read them as ParamConstant.param_x or unqualified
 * from an implementing class. What travels over the network is the value, not the field name. Most
 * values equal the name with "param_" removed, but several do not ("act", "us_code", "ft_id",
 * "suc_bill_num", "m_amout_limit"), so a new key must copy the server's spelling into the value.
 * Some fields share one value: param_notice and param_member_notice are both "notice", and
 * param_order_id and param_googleplay_order_id are both "order_id", so either field in a pair
 * reads and writes the same entry.
 */
package com.dalroren.game.constant;

/**
 * 网络通信字段常量<br>
 * 定义一些网络通信时字段或key<br>
 * 常量字段命名全部小写，单词之间用_隔开，字段取一个有明确意义的单词
 */
public interface ParamConstant {

	/* ID */
	String param_id = "id";

	/* 行为类型 */
	String param_action_type = "action_type";

	/* 行为 */
	String param_action = "act";

	/* 步骤 */
	String param_step = "step";

	/* 购物PID */
	String param_pay_num = "pay_num";

	/* 产品ID */
	String param_product_id = "product_id";

	/* 充值金额 */
	String param_topup_gold_num = "topup_gold_num";

	/* 版本号 */
	String param_version = "version";

	/* power */
	String param_power = "power";
	
	/* 文件地址 */
	String param_source_file_url = "source_file_url";

	/* 机型信息 */
	String param_machine_info = "machine_info";

	/* 地点 */
	String param_location = "location";

	/* 第三方平台ID */
	String param_thirdparty_id = "third_party_id";

	/* 平台ID */
	String param_platform_id = "platform_id";

	/* 用户ID */
	String param_u_id = "u_id";

	/* 用户登录密码 */
	String param_u_pwd = "u_pwd";

	/* 用户昵称(名字) */
	String param_u_name = "u_name";

	/* 位置 */
	String param_position = "position";

	/* 用户验证码 */
	String param_u_code = "us_code";

	/* 邮箱 */
	String param_email = "email";

	/* 确认密码 */
	String param_confirm_pwd = "confirm_pwd";

	/* 绘图种子 */
	String param_img_seq = "img_seq";

	/* 故事 */
	String param_user_story = "user_story";

	/* 邀请好友是否存在关系 */
	String param_friend_relation = "exist_relation";

	/* 服务器编码 */
	String param_server_id = "server_id";

	/* 好友表ID */
	String param_friend_table_index = "ft_id";

	/* 好友UID */
	String param_friend_user_id = "fu_id";

	/* 好友状态 */
	String param_friend_status = "f_status";

	/* 请求帮助状态 */
	String param_help_status = "sup_status";
	
	/* ii_status */
	String param_ii_status = "ii_status";

	/* 需要修改的好友id列表 */
	String param_modify_ids = "modify_ids";

	/* 攻击UID */
	String param_s_uid = "s_uid";

	/* 攻击用户名 */
	String param_s_uname = "s_uname";

	/* 攻击绘图种子 */
	String param_s_img_seq = "s_img_seq";

	/* 攻击TID */
	String param_s_tid = "s_tid";

	/* s_ctime */
	String param_s_ctime = "s_ctime";

	/* 被攻击力量等级 */
	String param_s_strength_level = "s_strength_level";

	/* 被攻击力量当前精力 */
	String param_s_strength_energy = "s_strength_energy";

	/* 被攻击力量能量恢复速度 */
	String param_s_strength_ctime = "s_strength_ctime";

	/* 被攻击敏捷等级 */
	String param_s_agility_level = "s_agility_level";

	/* 被攻击敏捷当前精力 */
	String param_s_agility_energy = "s_agility_energy";

	/* 被攻击敏捷能量恢复的速度 */
	String param_s_agility_ctime = "s_agility_ctime";

	/* 被攻击技巧等级 */
	String param_s_dexterity_level = "s_dexterity_level";

	/* 被攻击技巧当前精神 */
	String param_s_dexterity_energy = "s_dexterity_energy";

	/* 被攻击技巧能量恢复速度 */
	String param_s_dexterity_ctime = "s_dexterity_ctime";

	/* 被攻击体力等级 */
	String param_s_vitality_level = "s_vitality_level";

	/* 被攻击体力当前精力 */
	String param_s_vitality_energy = "s_vitality_energy";

	/* 被攻击体力的能力恢复速度 */
	String param_s_vitality_ctime = "s_vitality_ctime";

	/* 帮派ID */
	String param_union_id = "union_id";

	/* 是否被复仇 */
	String param_been_avenged = "been_avenged";

	/* 是否已镶嵌 */
	String param_been_inlaid = "been_inlaid";

	/* 战斗时间开始 */
	String param_start_time = "start_time";

	/* 战斗时间结束 */
	String param_stop_time = "stop_time";

	/* r_uid */
	String param_r_uid = "r_uid";

	/* r_uname */
	String param_r_uname = "r_uname";

	/* r_img_seq */
	String param_r_img_seq = "r_img_seq";

	/* 剩余百分比 */
	String param_left_percent = "left_percent";

	/* hot_point */
	String param_hot_point = "hot_point";

	/* r_tid */
	String param_r_tid = "r_tid";

	/* 结果 */
	String param_result = "result";

	/* 姓名 */
	String param_name = "name";

	/* 经度 */
	String param_longitude = "longitude";

	/* 纬度 */
	String param_latitude = "latitude";

	/* VIP等级 */
	String param_vip_level = "vip_level";

	/* 等级 */
	String param_level = "level";

	/* 物品ID */
	String param_item_id = "item_id";

	/* 限制 */
	String param_limit = "limit";

	/* 购买数量 */
	String param_amount = "amount";

	/* 服务器地址 */
	String param_host = "host";

	/* 端口 */
	String param_port = "port";

	/* 道具ID */
	String param_stock_item_id = "stock_item_id";

	/* 技巧 */
	String param_dexterity = "dexterity";

	/* 力量 */
	String param_strength = "strength";

	/* 敏捷 */
	String param_agility = "agility";

	/* 体力 */
	String param_vitality = "vitality";

	/* 标题 */
	String param_title = "title";

	/* 内容 */
	String param_content = "content";

	/* 会长名称 */
	String param_captain_u_name = "captain_u_name";

	/* 类型ID */
	String param_type_id = "type_id";

	/* 复活次数 */
	String param_relive_times = "relive_times";

	/* 荣誉 */
	String param_honour = "honour";

	/* bill_num */
	String param_bill_num = "bill_num";

	/* empiric_num */
	String param_empiric_num = "empiric_num";

	/* 金币数量 */
	String param_gold_num = "gold_num";

	/* 申请时间 */
	String param_apply_time = "apply_time";

	/* 成员数量 */
	String param_member_amount = "member_amount";

	/* 公告 */
	String param_member_notice = "notice";

	/* vip_gift_rec_sign */
	String param_vip_gift_rec_sign = "vip_gift_rec_sign";

	/* 道具ID */
	String param_prop_item_id = "prop_item_id";

	/* paper_item_id */
	String param_paper_item_id = "paper_item_id";

	/* 成员状态 */
	String param_um_status = "um_status";

	/* 成员列表 */
	String param_um_list = "um_list";

	/* m_status */
	String param_m_status = "m_status";

	/* 完成时间 */
	String param_complete_time = "complete_time";

	/* 公告 */
	String param_notice = "notice";

	/* 成功 */
	String param_suc = "suc";

	/* m_type */
	String param_m_type = "m_type";

	/* m_amount_limit */
	String param_m_amount_limit = "m_amout_limit";

	/* msg */
	String param_msg = "msg";

	/* 持续天数 */
	String param_continue_days = "continue_days";

	/* 成员角色 */
	String param_um_role = "um_role";

	/* 订单ID */
	String param_order_id = "order_id";

	/* 错误信息 */
	String param_error_msg = "error_msg";

	/* 是否已加速 */
	String param_has_speeded = "has_speeded";

	/* 属性点 */
	String param_attr_points = "attr_points";

	/* t_id */
	String param_t_id = "t_id";

	/* 是否在售 */
	String param_on_sell = "on_sell";

	/* 盒子ID */
	String param_box_id = "box_id";

	/* 怪物ID */
	String param_monster_id = "monster_id";

	/* 怪物数量 */
	String param_monster_num = "monster_num";

	/* 是否已偷取 */
	String param_has_strealed = "has_strealed";

	/* 加速时间 */
	String param_speed_up_time = "speed_up_time";

	/* 孔索引 */
	String param_hole_index = "hole_index";

	/* 武器ID */
	String param_weapon_item_id = "weapon_item_id";

	/* 晶石ID */
	String param_spar_id = "spar_id";

	/* 目标武器ID */
	String param_target_weapon_id = "target_weapon_id";

	/* 源武器ID */
	String param_source_weapon_id = "source_weapon_id";

	/* buf_prop_effects */
	String param_buf_prop_effects = "buf_prop_effects";

	/* 掉落物品数量 */
	String param_fall_item_amount = "fall_item_amount";

	/* 孔0开启状态 */
	String param_hole_open_0 = "hole_open_0";

	/* 孔1开启状态 */
	String param_hole_open_1 = "hole_open_1";

	/* 孔2开启状态 */
	String param_hole_open_2 = "hole_open_2";

	/* 孔3开启状态 */
	String param_hole_open_3 = "hole_open_3";

	/* 孔0镶嵌物品 */
	String param_inlaid_ii_0 = "inlaid_ii_0";

	/* 孔1镶嵌物品 */
	String param_inlaid_ii_1 = "inlaid_ii_1";

	/* 孔2镶嵌物品 */
	String param_inlaid_ii_2 = "inlaid_ii_2";

	/* 孔3镶嵌物品 */
	String param_inlaid_ii_3 = "inlaid_ii_3";

	/* 自动拾取 */
	String param_auto_pickup = "auto_pickup";

	/* 实际使用道具数量 */
	String param_use_prop_amount = "use_prop_amount";

	/* 购买等级限制 */
	String param_buy_level_limit = "buy_level_limit";

	/* 状态 */
	String param_status = "status";

	/* 旧密码 */
	String param_old_pwd = "old_pwd";

	/* 关卡ID */
	String param_gate_id = "gate_id";

	/* fall_use_amount */
	String param_fall_use_amount = "fall_use_amount";

	/* s_code */
	String param_s_code = "s_code";

	/* 是否完成 */
	String param_completed = "completed";

	/* 记录失败次数 */
	String param_failed_bill_num = "failed_bill_num";

	/* 当前时间 */
	String param_current_time = "current_time";

	/* 掉落金币数量 */
	String param_fall_gold_amount = "fall_gold_amount";

	/**
	 * Its own key, distinct from the "_etime" keys such as pk_protected_etime and
	 * energy_speedup_etime, so callers must use whichever one the message actually carries.
	 */
	String param_expire_time = "expire_time";

	/**
	 * A separate key from use_times, left_times and relive_times; each counter travels under its
	 * own name.
	 */
	String param_free_times = "free_times";

	/* fall_bill_amount */
	String param_fall_bill_amount = "fall_bill_amount";

	/* free_card_index */
	String param_free_card_index = "free_card_index";

	/* pay_card_index */
	String param_pay_card_index = "pay_card_index";

	/* star */
	String param_star = "star";

	/* next_draw_time */
	String param_next_draw_time = "next_draw_time";

	/* fall_item_id */
	String param_fall_item_id = "fall_item_id";

	/* panel_hr */
	String param_panel_hr = "panel_hr";

	/* panel_dodge */
	String param_panel_dodge = "panel_dodge";

	/* panel_def */
	String param_panel_def = "panel_def";
	
	/* 详情 */
	String param_detail = "detail";
	
	/* speed_up_times */
	String param_speed_up_times = "speed_up_times";
	
	/* energy_speedup_etime */
	String param_energy_speedup_etime = "energy_speedup_etime";

	/* min_draw_time */
	String param_min_draw_time = "min_draw_time";

	/* max_draw_time */
	String param_max_draw_time = "max_draw_time";

	/* harm */
	String param_harm = "harm";
	
	/* param_max_hp */
	String param_max_hp = "max_hp";

	/**
	 * Plain "start", which is a different key from start_time and from min_draw_time and
	 * max_draw_time, so a lookup using one will not find the others.
	 */
	String param_start = "start";
	
	/**
	 * Key "equipped_box", unrelated to box_id; the two are sent and read independently.
	 */
	String param_equipped_box = "equipped_box";
	
	/**
	 * Key "equipped_items", distinct from equipped_box above and from item_id.
	 */
	String param_equipped_items = "equipped_items";
	
	/**
	 * Key "defense", separate from panel_def, so the two values are carried and read
	 * independently.
	 */
	String param_defense = "defense";

	/**
	 * Key "atk"; the value is used exactly as spelled.
	 */
	String param_atk = "atk";
	
	/**
	 * Key "atk_f", a separate key that is not built from "atk", so each of the two must be read on
	 * its own.
	 */
	String param_atk_f = "atk_f";

	/* bullet_amount */
	String param_bullet_amount = "bullet_amount";

	/* buy_bullet_amount */
	String param_buy_bullet_amount = "buy_bullet_amount";

	/* use_bullet_amount */
	String param_use_bullet_amount = "use_bullet_amount";

	/* 贡献 */
	String param_contribution = "contribution";

	/* 创建时间 */
	String param_create_time = "create_time";

	/* 精力 */
	String param_energy = "energy";

	/* Google Play 订单ID */
	String param_googleplay_order_id = "order_id";

	/* left_times */
	String param_left_times = "left_times";

	/* legerity */
	String param_legerity = "legerity";

	/* 消息 */
	String param_message = "message";

	/* 军衔 */
	String param_military_rank = "military_rank";

	/* 数量 */
	String param_num = "num";

	/* pk_protected_etime */
	String param_pk_protected_etime = "pk_protected_etime";

	/* 价格 */
	String param_price = "price";

	/* 会话ID */
	String param_session_id = "session_id";

	/* 成功次数 */
	String param_success_bill_num = "suc_bill_num";

	/* 任务ID */
	String param_task_id = "task_id";

	/* 第三方平台UIN */
	String param_thirdparty_uin = "third_party_uin";

	/* 用户签名 */
	String param_u_sign = "u_sign";

	/* 帮派名称 */
	String param_union_name = "union_name";

	/* 升级地址 */
	String param_upgrade_url = "upgrade_url";

	/* use_times */
	String param_use_times = "use_times";
}
