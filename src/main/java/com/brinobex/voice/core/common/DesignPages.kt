/*
 * Holds a fixed table of design page records and answers three kinds of lookup against it: one
 * record by integer serial, one record by image id, or every record sharing a module string. Each
 * lookup is a linear scan over the same read-only list, so results follow table order rather than
 * serial order. Two aliases feed into the serial-145 record. Serial 101 is remapped inside
 * bySerial, and one legacy image id is sent through bySerial(145). The single-record lookups use
 * first, so a key with no match throws NoSuchElementException instead of returning null, while
 * byModule returns an empty list.
 */
package com.brinobex.voice.core.common

/**
 * A Kotlin object, so the table is built once, during class initialisation on first access, and
 * every caller shares that instance. Nothing is reassigned afterwards, so the lookups need no
 * setup and can be called in any order.
 */
object DesignPages {

    /**
     * This compile-time constant is kept in step with the table by hand. Nothing shown derives it
     * from all.size, so adding or removing an entry means editing it too. The listed table does
     * have 162 entries, even though serials run up to 168. Serials 30, 34, 45, 49, 64, 101 and 167
     * are absent and serial 0 is present: 168 minus 7 gives 161, plus the serial-0 entry gives
     * 162. Read it as a record count, never as the highest serial or a valid serial bound.
     */
    const val COUNT = 162

    /**
     * A private alias key used only by byImageId. It matches no entry in the table itself, so
     * without the dedicated branch in byImageId this id would make first throw. That branch sends
     * it to the serial-145 record, the same target bySerial uses for serial 101.
     */
    private const val LEGACY_TALENT_APPLY_ID = "e231bad3-8527-4595-9c98-a475bf94ee32"

    /**
     * Positional records, one per design page, evaluated once when the object initialises. The
     * lookups rely on serial and image id values being unique. Because first returns the earliest
     * match, a later duplicate would simply never be found, and no error would say so. Order
     * decides byModule output and which record first reaches. The table is not strictly sorted:
     * serial 0 sits between 161 and 162, so never assume a record's index equals its serial or its
     * serial minus one. The gaps in the serial sequence are real, so bySerial(30), for example,
     * throws.
     */
    val all: List<DesignPage> = listOf(
        DesignPage("a242c4f1-a6b0-4c56-8463-31dd9fb70a64", 1, "1登录", "登录", "login", "P0", "登录", "lanhu_001", 2, false),
        DesignPage("8cf607c8-0414-41c7-af31-cc5d5681bea0", 2, "2验证码登录", "验证码登录", "login", "P0", "登录", "lanhu_002", 2, false),
        DesignPage("8fb11e9f-eae7-4579-ae66-0d4c9f5acacf", 3, "3个人信息", "个人信息", "profile_init", "P0", "登录", "lanhu_003", 1, false),
        DesignPage("697a98d0-b38e-43a5-83bf-aa51c55b89e4", 4, "4昵称重复", "昵称重复", "profile_init", "P0", "登录", "lanhu_004", 0, false),
        DesignPage("30456a41-8a81-400a-955b-7402903569e8", 5, "5签到", "签到", "check_in", "P1", "个人中心", "lanhu_005", 1, false),
        DesignPage("7b071451-c322-45ae-987d-8158c7b847c3", 6, "6交友", "交友", "home", "P0", "首页", "lanhu_006", 11, false),
        DesignPage("77804620-4fb3-459f-be1b-30c092906edb", 7, "7创建房间", "创建房间", "create_room", "P0", "语音房", "lanhu_007", 5, false),
        DesignPage("33dce975-e346-4b97-870f-5f57f5a634e9", 8, "8实名认证", "实名认证", "real_name", "P1", "设置", "lanhu_008", 1, false),
        DesignPage("9d71edb6-efcb-4458-bde6-2cd729053739", 9, "9更多游戏", "更多游戏", "game_container", "P3", "游戏", "lanhu_009", 0, false),
        DesignPage("6bbab4f6-aceb-4007-9697-7f41004ed6ad", 10, "10游戏中", "游戏中", "game_container", "P3", "游戏", "lanhu_010", 0, false),
        DesignPage("011eeb03-cb37-4022-ae93-076ee520028f", 11, "11好友房间", "好友房间", "home", "P0", "首页", "lanhu_011", 0, false),
        DesignPage("e5cafa5d-eedc-48a6-8505-f5be5c67b7c6", 12, "12创建弹窗", "创建弹窗", "create_room", "P0", "语音房", "lanhu_012", 0, false),
        DesignPage("917d9107-5346-4ac1-8bad-de74baf747ff", 13, "13财富榜", "财富榜", "ranking", "P1", "首页", "lanhu_013", 9, false),
        DesignPage("a355e4f7-245a-47c3-a45a-e1ea564fe6d5", 14, "14魅力榜", "魅力榜", "ranking", "P1", "首页", "lanhu_014", 9, false),
        DesignPage("04b6686e-e5fd-43a9-aeb9-9ba68e6de6bf", 15, "15陪玩推荐", "陪玩推荐", "companion", "P2", "陪玩", "lanhu_015", 2, false),
        DesignPage("d2670f1d-75bb-43c4-990c-0976873583dc", 16, "16派单交友", "派单交友", "dispatch_room", "P2", "陪玩", "lanhu_016", 0, false),
        DesignPage("a35e4311-1bbb-48c7-bdbe-1b7cd5f39a0e", 17, "17招募弹窗", "招募弹窗", "companion", "P2", "陪玩", "lanhu_017", 0, false),
        DesignPage("cd52e63d-cda6-4ed0-8369-3979a78e1280", 18, "18拍卖厅", "拍卖厅", "auction", "P4", "运营玩法", "lanhu_018", 0, false),
        DesignPage("b4836513-2085-42fd-9618-78068b066640", 19, "19拍卖直播间", "拍卖直播间", "auction", "P4", "运营玩法", "lanhu_019", 10, false),
        DesignPage("10f2c17c-0044-4564-ad3e-9df37bd60138", 20, "20拍卖厅说明", "拍卖厅说明", "auction", "冻结", "运营玩法", "lanhu_020", 0, true),
        DesignPage("6dc64600-febd-4c12-ae79-e7faff1d7d61", 21, "21等待上麦", "等待上麦", "seat", "P0", "语音房", "lanhu_021", 1, false),
        DesignPage("49f567fa-8c37-404f-92d6-af6ceac95b0c", 22, "22派单厅", "派单厅", "dispatch_room", "P2", "陪玩", "lanhu_022", 7, false),
        DesignPage("9025fb6a-6924-4bf6-adf7-6c0c597190bd", 23, "23上麦找人", "上麦找人", "dispatch_room", "P2", "陪玩", "lanhu_023", 1, false),
        DesignPage("7dbe3448-d48b-4125-a561-0d6b4f0318c7", 24, "24房主达人标签", "房主达人标签", "user_card", "P0", "语音房", "lanhu_024", 3, false),
        DesignPage("23bcc484-a0f9-4e85-af16-33379eac222e", 25, "25广场", "广场", "square", "P2", "广场", "lanhu_025", 10, false),
        DesignPage("4b7493c1-b8b4-4f38-83e7-96a36b522eba", 26, "26动态详情", "动态详情", "moment_detail", "P2", "广场", "lanhu_026", 2, false),
        DesignPage("1d64eefb-34cd-453e-baad-315599278bee", 27, "27发布", "发布", "moment_publish", "P2", "广场", "lanhu_027", 2, false),
        DesignPage("1722709e-cda2-4333-bdea-10b9bd8b58cd", 28, "28举报原因", "举报原因", "square", "P2", "广场", "lanhu_028", 1, false),
        DesignPage("f45f97c5-c1fc-418f-b953-91c2aa65fa24", 29, "29举报", "举报", "square", "P2", "广场", "lanhu_029", 0, false),
        DesignPage("c8c757ba-6054-4bd2-9f8b-437e95bbc12a", 31, "31发布视频", "发布视频", "video_zone", "P2", "广场", "lanhu_031", 3, false),
        DesignPage("3d5b8f21-9c47-4e6a-8b02-51ad7c9e4164", 32, "32视频详情", "视频详情", "video_zone", "P2", "广场", "lanhu_032", 0, false),
        DesignPage("6dae8732-c154-45cb-95a2-609149b5c892", 33, "33用户信息", "用户信息", "user_card", "P0", "语音房", "lanhu_098", 3, false),
        DesignPage("81867d05-53a9-4933-aee1-643b6c7c87b0", 35, "35礼物墙", "礼物墙", "profile", "P1", "个人中心", "lanhu_035", 3, false),
        DesignPage("3a0b7d3e-ee0c-421b-aacc-b9d6e7f1989d", 36, "36消费等级", "消费等级", "room", "P0", "语音房", "lanhu_036", 0, false),
        DesignPage("168efe80-7606-4bea-8891-5bfc25f17b6d", 37, "37全服飘屏", "全服飘屏", "global_fly", "P4", "运营玩法", "lanhu_037", 0, false),
        DesignPage("c8696c81-743f-4891-9f86-e33d1cbba63b", 38, "38金币不足提醒", "金币不足提醒", "gift_panel", "P0", "语音房", "lanhu_038", 0, false),
        DesignPage("250197ac-50f9-4ed2-8375-3a68d9cf315f", 39, "39达到飘屏资格", "达到飘屏资格", "global_fly", "P4", "运营玩法", "lanhu_039", 0, false),
        DesignPage("d4b5a988-dda9-40ea-a462-aacb72c9928d", 40, "40热度红包", "热度红包", "heat_red_packet", "P0", "运营玩法", "lanhu_040", 0, false),
        DesignPage("26e1472b-7fa3-4c69-a0b3-07b77f5d39e0", 41, "41送礼物", "送礼物", "gift_panel", "P0", "语音房", "lanhu_041", 1, false),
        DesignPage("e6050d6c-afe9-4f53-a24a-064abb84600d", 42, "42红包", "红包", "heat_red_packet", "P0", "运营玩法", "lanhu_042", 1, false),
        DesignPage("dad0c649-ecd0-4a8c-9225-968ac2986380", 43, "43已领取", "已领取", "heat_red_packet", "P0", "运营玩法", "lanhu_043", 1, false),
        DesignPage("cac75b5b-0da9-4683-bdb9-f42cca73f494", 44, "44分享好友", "分享好友", "room", "P0", "语音房", "lanhu_044", 1, false),
        DesignPage("16fdd998-38d0-4341-bcf6-a4f3bd385b22", 46, "46房间公告", "房间公告", "room_notice", "P0", "语音房", "lanhu_046", 0, false),
        DesignPage("813b07c0-db7e-4dd2-8347-749187ed0006", 47, "47语音房间", "语音房间", "room", "P0", "语音房", "lanhu_047", 15, false),
        DesignPage("18e85f8b-8159-4b0a-9d46-0bb734b60778", 48, "48全部礼物", "全部礼物", "gift_panel", "P0", "语音房", "lanhu_048", 2, false),
        DesignPage("2f923956-c6f0-4a74-b99f-c35666f79566", 50, "50私聊", "私聊", "chat", "P1", "消息", "lanhu_050", 3, false),
        DesignPage("ed0beec3-5422-4102-86ff-4c4425232136", 51, "51房间设置", "房间设置", "room", "P0", "语音房", "lanhu_051", 10, false),
        DesignPage("30f5fa40-5af2-495f-8bd6-9c5b0ace74da", 52, "52我的金币", "我的金币", "wallet", "P1", "钱包", "lanhu_052", 0, false),
        DesignPage("2345fdce-5320-4623-8ba6-4e77cb3247f1", 53, "53我的魅力值", "我的魅力值", "charm", "P1", "钱包", "lanhu_053", 2, false),
        DesignPage("bbee7d3c-a5c1-4b00-9eb5-c4cf5b30d790", 54, "54个性装扮", "个性装扮", "mall", "P4", "商城", "lanhu_054", 2, false),
        DesignPage("0c154092-3747-43eb-a8d5-b8a90ddc490a", 55, "55我的背包", "我的背包", "backpack", "P4", "商城", "lanhu_055", 2, false),
        DesignPage("8ccfdb67-0892-4cca-8ff1-9f97a0389304", 56, "56分享", "分享", "profile", "P1", "个人中心", "lanhu_056", 4, false),
        DesignPage("41e10ef3-b940-4789-812e-239716cceee0", 57, "57小时榜", "小时榜", "ranking", "P1", "首页", "lanhu_057", 1, false),
        DesignPage("18830525-92c9-466a-991a-0f1fba898955", 58, "58房间内查看用户", "房间内查看用户", "user_card", "P0", "语音房", "lanhu_058", 2, false),
        DesignPage("4ef5a9f4-8e2d-4521-a4bb-f1d9714979e7", 59, "59财富等级", "财富等级", "ranking", "P1", "首页", "lanhu_059", 2, false),
        DesignPage("e735cd88-ae4d-455b-a0ee-061e63ea036c", 60, "60魅力等级", "魅力等级", "ranking", "P1", "首页", "lanhu_060", 1, false),
        DesignPage("37a4fba2-ed8b-4e43-ad0c-26ca87164af5", 61, "61财富等级说明", "财富等级说明", "ranking", "P1", "首页", "lanhu_061", 0, false),
        DesignPage("eb90b3f9-5a84-4b29-98a4-a0213848c349", 62, "62魅力等级说明", "魅力等级说明", "ranking", "P1", "首页", "lanhu_062", 0, false),
        DesignPage("19b6e04c-41d9-4199-a2a5-fb8faa400532", 63, "63在线榜单", "在线榜单", "ranking", "P1", "语音房", "lanhu_063", 2, false),
        DesignPage("b9465fdf-941f-48cd-88fa-58ef0955dedc", 65, "65盲盒", "盲盒", "blind_box", "P4", "运营玩法", "lanhu_065", 2, false),
        DesignPage("9ea9c388-3174-441d-a3f9-6018c1358db6", 66, "66盲盒说明", "盲盒说明", "blind_box", "P4", "运营玩法", "lanhu_066", 0, false),
        DesignPage("34961cc1-b50e-43d5-b921-3d6164a162c2", 67, "67pk模式", "pk模式", "pk", "P4", "运营玩法", "lanhu_067", 4, false),
        DesignPage("cc7912b7-1945-4d9b-a7db-7eead7980727", 68, "68邀请用户pk", "邀请用户pk", "pk", "P4", "运营玩法", "lanhu_068", 0, false),
        DesignPage("f3be2b08-3c39-4fc0-a71f-752ff59690e9", 69, "69邀请房间pk", "邀请房间pk", "pk", "P4", "运营玩法", "lanhu_069", 0, false),
        DesignPage("90320f65-2fea-404d-917b-da3388c3fd3a", 70, "70被邀请房间pk", "被邀请房间pk", "pk", "P4", "运营玩法", "lanhu_070", 0, false),
        DesignPage("62424396-bca9-407b-867f-34f1f1efc186", 71, "71房间内pk", "房间内pk", "pk", "P4", "运营玩法", "lanhu_071", 10, false),
        DesignPage("865207d8-0b13-4ab1-80dc-98512ef2af8a", 72, "72邀请用户", "邀请用户", "pk", "P4", "运营玩法", "lanhu_072", 1, false),
        DesignPage("9252250e-cbb8-4c1e-aa0c-efd27ee7b409", 73, "73PK榜单", "PK榜单", "pk", "P4", "运营玩法", "lanhu_073", 2, false),
        DesignPage("f54f2b92-0d67-483e-a8d4-74acabf0a3db", 74, "74房间PK", "房间PK", "pk", "P4", "运营玩法", "lanhu_074", 10, false),
        DesignPage("be58e244-6568-4eac-aae1-4f7fb85fae95", 75, "75房间pk榜单", "房间pk榜单", "pk", "P4", "运营玩法", "lanhu_075", 2, false),
        DesignPage("b99bc427-1281-428c-9609-a9e04e74be0c", 76, "76心动", "速配", "heartbeat", "P4", "运营玩法", "lanhu_076", 0, false),
        DesignPage("c23f8b3d-7e4a-4b3c-a948-a5ef4ba92bf2", 77, "77心动弹窗", "心动弹窗", "heartbeat", "P4", "运营玩法", "lanhu_077", 1, false),
        DesignPage("6d16bb76-dc2d-41c6-908a-8bda04d629f8", 78, "78娱乐", "娱乐", "entertain", "P1", "娱乐", "lanhu_078", 8, false),
        DesignPage("6e826a28-b444-4fab-9f31-987538bb7bd5", 79, "79关注房间", "关注房间", "home", "P0", "首页", "lanhu_079", 0, false),
        DesignPage("c1190f46-3c55-4917-acc8-b7597bf70221", 80, "80推荐", "推荐", "home", "P0", "首页", "lanhu_080", 0, false),
        DesignPage("73b9bf67-9c29-4764-bdfe-6be8b8a19ef9", 81, "81陪玩", "陪玩", "companion", "P2", "陪玩", "lanhu_081", 0, false),
        DesignPage("37ececd5-2858-473f-a8ec-8665e1295fd8", 82, "82消息", "消息", "message", "P1", "消息", "lanhu_082", 3, false),
        DesignPage("21c601c5-37ef-40cf-ba74-f18268f33866", 83, "83聊天", "聊天", "chat", "P1", "消息", "lanhu_083", 7, false),
        DesignPage("5c1e9b74-3a28-4d6f-9b12-8e7f0a4c2d39", 84, "84公会数据中心", "公会数据中心", "guild_data", "P2", "公会", "lanhu_084", 0, false),
        DesignPage("08af3c15-97df-415f-a837-b1e7d6690075", 85, "85收银台", "收银台", "recharge", "P1", "钱包", "lanhu_085", 2, false),
        DesignPage("95850efc-5399-434f-a873-271c9be55b69", 86, "86设置", "设置", "settings", "P1", "设置", "lanhu_086", 0, false),
        DesignPage("d6625b08-2e76-40f2-a527-4196c11d866f", 87, "87通知", "系统消息", "message", "P1", "消息", "lanhu_087", 0, false),
        DesignPage("27b4e552-b79a-44cf-98ca-6252c64adbc4", 88, "88互动消息", "互动消息", "message", "P1", "消息", "lanhu_088", 0, false),
        DesignPage("18dbdeb5-6369-483e-aac0-3a1f980633a4", 89, "89招募公告", "招募公告", "companion", "P2", "陪玩", "lanhu_089", 3, false),
        DesignPage("978a3a22-f841-4c4b-8242-f2ba36a6d2bc", 90, "90跟随房间", "跟随房间", "room", "P0", "语音房", "lanhu_090", 3, false),
        DesignPage("33c9c112-08be-4259-9097-b0f1412a9d5a", 91, "91闹钟叫醒", "闹钟叫醒", "extra_alarm", "P4", "未覆盖", "lanhu_091", 3, false),
        DesignPage("22f000ac-b5c3-49ad-92da-deaf51a1c582", 92, "92我的", "我的", "profile", "P1", "个人中心", "lanhu_092", 18, false),
        DesignPage("f25d17e9-41ec-41ff-b5dc-1a0e2b334ea5", 93, "93贵族特权", "贵族特权", "mall", "P4", "商城", "lanhu_093", 2, false),
        DesignPage("66c8d5f4-d23e-4958-9d2c-dd467bdf3e75", 94, "94个人资料", "个人资料", "profile_edit", "P1", "个人中心", "lanhu_094", 0, false),
        DesignPage("f27a32cd-ceea-4a04-b4b9-e1c31868ddaa", 95, "95修改昵称", "修改昵称", "profile_edit", "P1", "个人中心", "lanhu_095", 0, false),
        DesignPage("81a5e761-a77b-4369-81f8-d9e4952ae40d", 96, "96修改姓名", "修改姓名", "profile_edit", "P1", "个人中心", "lanhu_096", 0, false),
        DesignPage("699439d9-0a22-43f6-9e10-4f82134f08b1", 97, "97好友", "好友", "message", "P1", "消息", "lanhu_097", 0, false),
        DesignPage("54cbbd8d-6c2e-4f5c-b99a-5f5a731a2f2d", 98, "98查看用户信息", "查看用户信息", "user_card", "P0", "语音房", "lanhu_098", 2, false),
        DesignPage("e5070783-2140-477d-9112-5adb0d100d7e", 99, "99好友个人信息", "好友个人信息", "profile", "P1", "个人中心", "lanhu_099", 0, false),
        DesignPage("c4d75a69-b698-44b4-9833-6274a5df8082", 100, "100粉丝团", "粉丝团", "fans_club", "P4", "商城", "lanhu_100", 0, false),
        DesignPage("8b3ff9b8-5ab0-4e2c-a326-c2d60b2a62b4", 102, "102服务定价", "服务定价", "companion", "P2", "陪玩", "lanhu_102", 0, false),
        DesignPage("68b2e0e6-b5d9-41dc-a0cd-c2ea5e6b6ab6", 103, "103公会排名", "公会", "guild_data", "P2", "公会", "lanhu_103", 0, false),
        DesignPage("43c60df7-90aa-4491-af99-0da30d6aa86b", 104, "104公会详情", "公会详情", "guild_detail", "P2", "公会", "lanhu_104", 2, false),
        DesignPage("1e191927-4d3e-41d5-8066-89a68b791f46", 105, "105创建公会", "创建公会", "guild_list", "P2", "公会", "lanhu_105", 0, false),
        DesignPage("afbd6e43-66c6-4292-a034-41d0ff1502ca", 106, "106实名认证", "实名认证", "real_name", "P1", "设置", "lanhu_106", 0, false),
        DesignPage("7a2544b8-8d60-4131-8e14-7f39ebbce6cc", 107, "107我的钱包", "我的钱包", "wallet", "P1", "钱包", "lanhu_107", 3, false),
        DesignPage("c1295a3a-eb5e-43ac-9cbd-faad515f66a9", 108, "108余额", "余额", "wallet", "P1", "钱包", "lanhu_108", 1, false),
        DesignPage("347d5222-2d05-41a6-8c80-160f18ab4d30", 109, "109充值", "充值", "recharge", "P1", "钱包", "lanhu_109", 0, false),
        DesignPage("067d2b5c-f170-43ba-9761-087ccd70e13e", 110, "110提现", "提现", "withdraw", "P1", "钱包", "lanhu_110", 0, false),
        DesignPage("f0820a6b-1b8f-446c-b487-a82c88b21a37", 111, "111魅力值", "积分", "charm", "P1", "钱包", "lanhu_111", 1, false),
        DesignPage("5ad25aa0-2997-45ff-a6c2-adbc61b0a980", 112, "112兑换", "兑换", "wallet", "P1", "钱包", "lanhu_112", 0, false),
        DesignPage("69e7d0ec-6ebb-4190-9982-c3b2c4df2921", 113, "113分销", "分销", "distribution", "P4", "个人中心", "lanhu_113", 0, false),
        DesignPage("254121a2-0e6c-45ae-a9ed-e6ea763b28fc", 114, "114分销明细", "分销明细", "distribution", "P4", "个人中心", "lanhu_114", 0, false),
        DesignPage("c3af8c2d-ebf9-4e13-98b8-f4936c4636fd", 115, "115分享码", "分享码", "distribution", "P4", "个人中心", "lanhu_115", 0, false),
        DesignPage("99d9f3c1-6f17-44cf-b6e6-faf37992504e", 116, "116背包", "背包", "backpack", "P4", "商城", "lanhu_116", 2, false),
        DesignPage("30ac9e91-f2cd-4ae3-b94b-a2b18f656393", 117, "117购买", "购买", "mall", "P4", "商城", "lanhu_117", 0, false),
        DesignPage("640d981b-e5c5-43e4-a029-eb6cf49f6957", 118, "118合成礼物", "合成礼物", "mall", "P4", "商城", "lanhu_118", 2, false),
        DesignPage("a19c10ca-0bd5-446a-a15f-7c0b48e5a518", 119, "119合成礼物说明", "合成礼物说明", "mall", "P4", "商城", "lanhu_119", 0, false),
        DesignPage("e486ff48-019f-4d76-9f18-4c0b212c63fa", 120, "120合成", "合成", "mall", "P4", "商城", "lanhu_120", 0, false),
        DesignPage("aa0e10f0-7a9f-46b5-a600-57df5d0d04ca", 121, "121财富卡", "财富卡", "fans_club", "P4", "商城", "lanhu_121", 1, false),
        DesignPage("add311a4-2a4a-41dc-977f-f8f054bed353", 122, "122优惠券", "优惠券", "mall", "P4", "商城", "lanhu_122", 0, false),
        DesignPage("7de63832-aacc-4b57-ac14-774df91e7263", 123, "123个性商城", "个性商城", "mall", "P4", "商城", "lanhu_123", 2, false),
        DesignPage("012777c1-e0a0-48f2-a324-baf6cd592881", 124, "124我的房间", "我的房间", "my_room", "P1", "个人中心", "lanhu_124", 0, false),
        DesignPage("bf3bf8d4-2d61-4401-8ee9-a4e0fc3d4139", 125, "125礼物明细", "明细", "gift_ledger", "P1", "钱包", "lanhu_125", 1, false),
        DesignPage("93a88604-260c-4658-9e0b-3dfa8fa1a426", 126, "126金币记录", "明细", "coin_ledger", "P1", "钱包", "lanhu_126", 1, false),
        DesignPage("6ce75ba1-82b7-43f1-9529-6de4963391f6", 127, "127礼物规则", "礼物规则", "gift_panel", "P0", "语音房", "lanhu_127", 0, false),
        DesignPage("fc2b90b3-ca9b-44d0-b9f7-0e17ebe18b50", 128, "128我的订单", "我的订单", "my_orders", "P2", "陪玩", "lanhu_128", 0, false),
        DesignPage("fe0fd743-c7ea-41f4-a9ae-be84de7d0699", 129, "129投诉", "投诉", "settings", "P1", "设置", "lanhu_129", 0, false),
        DesignPage("3652f60e-ea84-4702-94fa-75c582acae99", 130, "130投诉记录", "投诉记录", "settings", "P1", "设置", "lanhu_130", 0, false),
        DesignPage("af5dfad6-c61e-4fdc-b4ef-865066cb33d7", 131, "131关注", "关注", "profile", "P1", "个人中心", "lanhu_131", 0, false),
        DesignPage("0439b1b0-d3b0-4296-b4ec-b99cb77c83e0", 132, "132客服", "客服", "settings", "P1", "设置", "lanhu_132", 0, false),
        DesignPage("23e83b35-b411-4146-87d3-e2fe6f2d256a", 133, "133设置", "设置", "settings", "P1", "设置", "lanhu_133", 0, false),
        DesignPage("81c26ea7-445c-49b9-b55a-9eb8e599fa53", 134, "134密码管理", "密码管理", "settings", "P1", "设置", "lanhu_134", 0, false),
        DesignPage("929ffd89-5016-436b-9fe9-09ec5ccd5157", 135, "135验证原手机号", "验证原手机号", "settings", "P1", "设置", "lanhu_135", 0, false),
        DesignPage("bbd8f1e7-b21b-436c-9d1a-7ffdfb4dde20", 136, "136绑定新手机号", "绑定新手机号", "settings", "P1", "设置", "lanhu_136", 0, false),
        DesignPage("e9aba3e4-1efa-4117-89c3-31de7631ec93", 137, "137黑白名单", "黑白名单", "settings", "P1", "设置", "lanhu_137", 0, false),
        DesignPage("14b7f527-eded-4054-a8ba-dac294698231", 138, "138注销", "注销账号", "settings", "P1", "设置", "lanhu_138", 0, false),
        DesignPage("c2558195-761e-4a6c-9480-1a039dff9464", 139, "139检查更新", "检查更新", "settings", "P1", "设置", "lanhu_139", 0, false),
        DesignPage("96e93918-3549-4305-8167-b22a96b2fabc", 140, "140关于我们", "关于我们", "settings", "P1", "设置", "lanhu_140", 0, false),
        DesignPage("f7c0eb1a-659e-44ed-beef-edb2a6f3ebb3", 141, "141举报", "举报", "settings", "P1", "设置", "lanhu_141", 0, false),
        DesignPage("fc5c10f6-76a2-4fbe-9b8c-245b5864f500", 142, "142举报记录", "举报记录", "settings", "P1", "设置", "lanhu_142", 0, false),
        DesignPage("e3a8018f-f1da-4899-9a4c-b8a175badf3b", 143, "143个人房间", "个人房间", "my_room", "P1", "个人中心", "lanhu_143", 1, false),
        DesignPage("de0f0050-8d98-4588-8fd3-9b93acb19147", 144, "144新人广场", "新人广场", "square", "P2", "广场", "lanhu_144", 1, false),
        DesignPage("0bdd892d-d4ea-4296-b0d2-38f226ea3562", 145, "145达人中心", "达人中心", "expert_apply", "P2", "陪玩", "lanhu_145", 3, false),
        DesignPage("1f410874-6cba-4a58-8f27-3a3479aae667", 146, "146技能管理", "技能管理", "companion", "P2", "陪玩", "lanhu_146", 0, false),
        DesignPage("caae80be-a2b4-416d-84ef-84f1bd2858be", 147, "147打招呼文案", "打招呼文案", "companion", "P2", "陪玩", "lanhu_147", 0, false),
        DesignPage("fa4792c3-7e20-4fcf-b87e-acebd06171ae", 148, "148新增技能", "新增技能", "companion", "P2", "陪玩", "lanhu_148", 0, false),
        DesignPage("f1dd73db-7bf7-4a3f-b6b3-62bed3945cd1", 149, "149帮助中心", "帮助中心", "settings", "P1", "设置", "lanhu_149", 0, false),
        DesignPage("27615f51-6716-495c-a0cf-bb4daee17f60", 150, "150盲盒免责协议", "盲盒免责协议", "blind_box", "P4", "运营玩法", "lanhu_150", 0, false),
        DesignPage("4e7708ad-bdca-4979-9bff-30523bc6ea82", 151, "151陪玩找人", "陪玩找人", "companion", "P2", "陪玩", "lanhu_151", 2, false),
        DesignPage("9a3f7c21-6d84-4e5b-a0c7-2f19b83d5e64", 152, "152成员操作", "成员操作", "guild_manage", "P2", "公会", "lanhu_152", 0, false),
        DesignPage("0efeadba-69fa-4269-a21f-ab1a4d4d04f3", 153, "153亲友", "亲友关系", "extra_relation", "P4", "个人中心", "lanhu_153", 1, false),
        DesignPage("22e72988-9b7a-4df5-a194-9984ebf05411", 154, "154好友列表", "好友列表", "message", "P1", "消息", "lanhu_154", 1, false),
        DesignPage("8d5a737a-7d6f-4ccf-b5aa-b3f46f453f71", 155, "155建立关系", "建立关系", "extra_relation", "P4", "未覆盖", "lanhu_155", 0, false),
        DesignPage("1410e3c9-ba94-4866-8a7c-8c5c6024ee55", 156, "156解除关系", "解除关系", "extra_relation", "P4", "未覆盖", "lanhu_156", 0, false),
        DesignPage("126006c5-d7e5-46e0-890b-81d8a27042f2", 157, "157邀请弹窗", "邀请弹窗", "home", "P0", "首页", "lanhu_157", 0, false),
        DesignPage("1aa822af-9a35-4d2d-9ea7-4a09a732807f", 158, "158更多房间", "更多房间", "home", "P0", "首页", "lanhu_158", 0, false),
        DesignPage("a8725d01-2930-4976-bcf1-d4fa00e4b273", 159, "159提现银行卡", "提现银行卡", "withdraw", "P1", "钱包", "lanhu_159", 0, false),
        DesignPage("3f9a1c62-5d24-4b8e-9a71-0c6e2f48d1b3", 160, "160搜索动态", "搜索动态", "square", "P2", "广场", "lanhu_160", 0, false),
        DesignPage("b7d4e2a8-91f6-4c35-8e2d-7a5b93c04e16", 161, "161搜索视频", "搜索视频", "video_zone", "P2", "广场", "lanhu_161", 0, false),
        DesignPage("bb6d40a2-743b-4665-89b5-b1fc90c1320f", 0, "底部栏", "底部栏", "home", "P0", "全局组件", "lanhu_000", 10, false),
        DesignPage("f47ac10b-58cc-4372-a567-0e02b2c3d479", 162, "162招募信息", "招募信息", "message", "P1", "消息", "lanhu_162", 0, false),
        DesignPage("c8e4a1f0-2b7d-4e9a-9c5f-1d6a8b3e0f27", 163, "163搜索房间", "搜索房间", "home", "P0", "首页", "lanhu_163", 0, false),
        DesignPage("e74b2d90-5c31-4a8f-8e26-1d0c9a7f3b52", 164, "164入会审批", "入会审批", "guild_manage", "P2", "公会", "dialog_guild_applications", 0, false),
        DesignPage("a1c8e4d0-7b3f-4e92-9d16-5f8a2c0b6e74", 165, "165邀请用户", "邀请用户", "wallet", "P1", "钱包", "lanhu_165", 0, false),
        DesignPage("b2e5a7d1-8c40-4f93-9e27-3a9c7b1e7f85", 166, "166游戏入口弹框", "游戏入口弹框", "game_container", "P3", "游戏", "lanhu_166", 0, false),
        DesignPage("a9c2b1d0-1234-5678-9abc-def012345678", 168, "168游戏房间", "游戏房间", "game_container", "P3", "游戏", "lanhu_168", 0, false),
    )

    // Serial 101 is served by page 145.
    fun bySerial(serial: Int): DesignPage =
        all.first { it.serial == if (serial == 101) 145 else serial }

    // The legacy talent-apply image id resolves to page 145.
    fun byImageId(id: String): DesignPage = if (id == LEGACY_TALENT_APPLY_ID) {
        // Delegates instead of matching the id, so this alias always returns whatever
        // bySerial(145) returns. Traced: the legacy id equals the constant, bySerial receives 145,
        // and inside its predicate 145 is not 101, so each record's serial is compared with 145
        // unchanged. This call fails only if serial 145 is removed from the table.
        bySerial(145)
    } else {
        // Matching is exact, case-sensitive equality on the whole string, with no trimming or
        // normalising. An id that differs only in letter case or has surrounding spaces finds
        // nothing, and first then throws NoSuchElementException. Callers passing ids from outside
        // this table must catch that exception, since this method has no null-returning path. If
        // two records ever shared an id, only the one listed earlier could be returned.
        all.first { it.imageId == id }
    }

    /**
     * Unlike the two single-record lookups, this never throws. An unknown, misspelt or empty
     * module string yields an empty list. Matching is exact equality, and filter returns a new
     * list in table order, not serial order. Any record placed out of sequence, such as the
     * serial-0 entry near the end, appears wherever the table has it. Several records can share a
     * module value, so callers should expect any number of results, including zero, and should not
     * take the first element as the canonical page for that module.
     */
    fun byModule(module: String): List<DesignPage> = all.filter { it.module == module }
}
