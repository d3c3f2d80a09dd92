-- Demo survey data: stands in for the database of the host app, loaded over src/main/assets/schema.sql.
INSERT INTO TB_PDA_DCDX_DCID (DCID, DC_CN_DESCRIBE, DCID_VAL, DCID_LEVEL, VIEW_NEXT, JB) VALUES
 ('DWDC', '单位调查', '1', '1', 'DCDX', '2'),
 ('GTHDC', '个体户调查', '2', '1', 'DCDX', '2'),
 ('JZWDT', '建筑物地图', '10', '1', 'BUILD_MAP', '2'),
 ('XZQH', '行政区划', '3', '1', '', '2');
-- Survey types of 单位调查 (DWDC) and 个体户调查 (GTHDC), their pages, filter groups and list decorations.
INSERT INTO TB_PDA_DCDX_DCTYPE (DCTYPE, DCID, IF_NESCESSARY, TYPE_NUM, BACK_PAGE, IF_STOP_ENTER, DCTYPE_CN_DESCRIBE, DESCRIBE) VALUES
 ('FRDW', 'DWDC', '1', 1, 'DW_ALL', '0', '法人单位', '法人单位报表'),
 ('CYDW', 'DWDC', '1', 2, 'DW_ALL', '0', '产业活动单位', '产业活动单位报表'),
 ('GTH', 'GTHDC', '1', 1, 'GTH_ALL', '0', '个体户', '个体户报表');
INSERT INTO TB_PDA_DCDX_PAGE (PAGE_ID, PAGE_TYPE, DCID, DESCRIBE, SQL_WHERE, ORDER_FIELD, ORDER_TYPE, POSITION) VALUES
 ('DW_ALL', 'MAIN', 'DWDC', '全部', 'DCID = ''DWDC''', 'DCDXXTM', '0', 1),
 ('DW_DONE', 'MAIN', 'DWDC', '已完成', 'DCID = ''DWDC'' AND TBZT = ''2''', 'CQSJ', '1', 2),
 ('DW_FILTER', 'FILTER', 'DWDC', '筛选', 'DCID = ''DWDC''', 'DCDXXTM', '0', 3),
 ('DW_SEARCH', 'SEARCH', 'DWDC', '搜索', 'DCID = ''DWDC''', 'DCDXXTM', '0', 4),
 ('DW_ENTER', 'ENTER', 'DWDC', '最近填报', 'CQSJ IS NOT NULL', 'CQSJ', '1', 5),
 ('GTH_ALL', 'MAIN', 'GTHDC', '全部', 'DCID = ''GTHDC''', 'DCDXXTM', '0', 1);
INSERT INTO TB_PDA_DCDX_UI_PAGE (TYPE, UI_ID, DCID, PAGE_ID, POSITION, DESCRIBE, SET_ID, VAL, SQL_WHERE) VALUES
 ('SPINNER', 'DW_STATE', 'DWDC', 'DW_ALL,DW_FILTER', 1, '全部状态', NULL, '0', '1 = 1'),
 ('SPINNER', 'DW_STATE', 'DWDC', 'DW_ALL,DW_FILTER', 2, '未填报', NULL, '1', 'IFNULL(TBZT, ''0'') = ''0'''),
 ('SPINNER', 'DW_STATE', 'DWDC', 'DW_ALL,DW_FILTER', 3, '填报中', NULL, '2', 'TBZT = ''1'''),
 ('SPINNER', 'DW_STATE', 'DWDC', 'DW_ALL,DW_FILTER', 4, '已完成', NULL, '3', 'TBZT = ''2'''),
 ('RADIO', 'DW_TYPE', 'DWDC', 'DW_FILTER', 1, '调查对象类型', 'SET_DW_TYPE', NULL, NULL);
INSERT INTO TB_PDA_DCDX_SET (SET_ID, SET_TYPE, SET_CN_DES, SET_VAL, SET_SQL_DES, SET_TABLE, SCREEN_CRITERION, OERDER_VAL, OERDER_METHOD) VALUES
 ('SET_DW_TYPE', '1', 'DCTYPE_CN_DESCRIBE', 'DCTYPE', 'DCTYPE', 'TB_PDA_DCDX_DCTYPE', 'DCID = ''DWDC''', 'TYPE_NUM', '0');
INSERT INTO TB_PDA_DCDX_UI_ITEM (UI_ID, DCID, DCTYPE, PAGE_ID, TYPE, POSITION, DESCRIBE, IMAGE, OPERATE, TBZT, FJTJ) VALUES
 ('DW_NAME', 'DWDC,GTHDC', NULL, NULL, 'TEXT', 1, 'DCDXMC', NULL, NULL, NULL, NULL),
 ('DW_CODE', 'DWDC,GTHDC', NULL, NULL, 'TEXT', 2, 'DCDXXTM', NULL, NULL, NULL, NULL),
 ('DW_TYPE', 'DWDC,GTHDC', NULL, NULL, 'TEXT', 3, 'DCTYPE', NULL, NULL, NULL, NULL),
 ('DW_RESET', 'DWDC,GTHDC', NULL, NULL, 'BTN', 1, '重置', NULL, '5', NULL, NULL),
 ('DW_DELETE', 'DWDC,GTHDC', NULL, NULL, 'BTN', 2, '删除', NULL, '3', NULL, 'ISNEW=1'),
 ('DW_DONE', 'DWDC,GTHDC', NULL, NULL, 'TB_MARK', 1, '已完成', 'already_finish_drawable', NULL, '2', NULL),
 ('DW_DOING', 'DWDC,GTHDC', NULL, NULL, 'TB_MARK', 2, '填报中', 'un_finish_drawable', NULL, '1', NULL),
 ('DW_FR', 'DWDC', 'FRDW', NULL, 'TYPE_MARK', 3, '法人', 'dcdx_add_dw_icon', NULL, NULL, NULL),
 ('GTH_MARK', 'GTHDC', 'GTH', NULL, 'TYPE_MARK', 3, '个体', 'dcdx_add_gth_icon', NULL, NULL, NULL);
-- Survey records with their reports and case rows.
INSERT INTO TB_PDA_DCDX (DCDXXTM, ZZJGDM, BGQ, DCID, DCTYPE, DCDXMC, TBZT, SBZT, CQSJ, ISNEW) VALUES
 ('911101050001', '911101050001', '2024', 'DWDC', 'FRDW', '朝阳示例科技有限公司', '0', '0', NULL, '0'),
 ('911101050002', '911101050002', '2024', 'DWDC', 'FRDW', '朝阳示例商贸有限公司', '1', '0', '1700000000000', '0'),
 ('911101050003', '911101050003', '2024', 'DWDC', 'CYDW', '朝阳示例物流分公司', '2', '1', '1700000100000', '0'),
 ('911101050004', '911101050004', '2024', 'DWDC', 'CYDW', '朝阳示例餐饮门店', '0', '0', NULL, '1'),
 ('110105600001', '110105600001', '2024', 'GTHDC', 'GTH', '王记早点铺', '0', '0', NULL, '0');
INSERT INTO TB_PDA_DCDX_REPORT (BH, DCTYPE, TABLE_TYPE, TABLE_ID, TABLE_LEVEL, CODE_LENGTH, COGNATE_FIELD, CN_DESCRIBE, DESCRIBE, REPORTID, MAIN_TB) VALUES
 ('101', 'FRDW', '1', '010000', '1', NULL, NULL, '单位基本情况', '101表 单位基本情况', 'R101', 'CJ_101'),
 ('102', 'FRDW', '1', '020000', '1', NULL, NULL, '财务状况', '102表 财务状况', 'R102', 'CJ_102'),
 ('103', 'FRDW', '2', '030000', '1', '2', NULL, '从业人员', '103表 从业人员', 'R103', 'CJ_103'),
 ('201', 'CYDW', '1', '010000', '1', NULL, NULL, '产业活动单位情况', '201表 产业活动单位情况', 'R201', 'CJ_201'),
 ('301', 'GTH', '1', '010000', '1', NULL, NULL, '个体户情况', '301表 个体户情况', 'R301', 'CJ_301');
INSERT INTO TB_TBQK (ZZJGDM, BGQ, BH, DCDXXTM, TBZT, SBZT) VALUES
 ('911101050002', '2024', '101', '911101050002', '2', '0'),
 ('911101050002', '2024', '102', '911101050002', '0', '0'),
 ('911101050003', '2024', '201', '911101050003', '2', '1');
INSERT INTO TB_PDA_COMMON_CJ (CJID, CJGZDM) VALUES ('BB', '2,2,2');
-- Operate steps: 5 (the 重置 button) resets (unlocks) a record, 3 deletes it with its rows; marks (4) have no
-- step and only set MARK_VAL; permission rule for deleting.
INSERT INTO TB_PDA_OPERATE (DCTYPE, START_TYPE, START_ORDER, CONFIRM_HINT, OPERATE_TYPE) VALUES
 ('ALL_TYPE', '5', 1, '确定重置@DCDXMC的填报状态吗？', '4'),
 ('ALL_TYPE', '3', 1, '确定删除@DCDXMC吗？', '3');
INSERT INTO TB_PDA_COMMON_QX (QXTYPE, DCTYPE, QXSQL, TSXX, PXM) VALUES
 ('3', 'ALL_TYPE', 'SELECT CASE WHEN @ISNEW = ''1'' THEN ''1'' ELSE ''0'' END', '只能删除新增的调查对象', 1);
INSERT INTO TB_PDA_DCDX_EDIT (SJY, EDIT_TYPE, DCTYPE, ZD, SJZ, PXM) VALUES ('0', '1', 'ALL_TYPE', 'BGQ', '2024', 1);
INSERT INTO TB_PDA_DCDX_PREVIEW (DCTYPE, KEYS, VALS, FIELDS) VALUES ('CYDW', 'DCID', 'DWDC', 'ZZJGDM,BGQ');
INSERT INTO TB_PDA_DCDX_SCAN_TEMPLATE (XZQH, XH, DCTYPE, IS_USE, EXPRESSIONS, PARAMETER) VALUES ('000000000000', '1', 'ALL_TYPE', '0', '^([0-9A-Z]{12})$', 'ZZJGDM');
INSERT INTO DC_EXPLAIN (REGIONCODE) VALUES ('110105001002');
INSERT INTO TB_PDA_COMMON_CONFIG (ZD, MRSJZ) VALUES ('RESET_TEXTSIZE', 'false');
-- Street blocks: the home strip's entry (JB 1) that opens the street screen, the survey area (a non-self-employed
-- sample area), the device, two buildings and two blocks with their SHDC units, and the screens' custom SQL.
INSERT INTO TB_PDA_DCDX_DCID (DCID, DC_CN_DESCRIBE, DCID_VAL, DCID_LEVEL, VIEW_NEXT, JB) VALUES
 ('SHCC', '选择核查单位', '4', '1', 'SHCC_SQ', '1');
INSERT INTO TB_PDA_DCFW (TYPE, DCQBM, DCQMC, DCXQBM, DCXQMC) VALUES ('1', '110105', '朝阳区', '001002', '示例小区');
INSERT INTO APK_PROPERTY (PADID) VALUES ('PAD01');
INSERT INTO BUILDING_INFO (JZWID, JZWMC, JZWBM, JZWDZ, BTYPE, BYLZD2, XZQHDM, XZQHMC, PCXQDM, PCXQMC, JDBS, SBBS, KSBBS) VALUES
 ('JZW0001', '示例大厦', 'JZW0001', '朝阳路1号', '0', NULL, '110105', '朝阳区', '001002', '示例小区', '1', '0', '0'),
 ('JZW0002', '示例商场', 'JZW0002', '朝阳路3号', '1', NULL, '110105', '朝阳区', '001002', '示例小区', '1', '0', '0'),
 ('PAD0100100200001', '东街区', '00001', '东街1-20号', '2', '沿街商铺', '110105', '朝阳区', '001002', '示例小区', '2', '0', '0'),
 ('PAD0100100200002', '西街区', '00002', '西街2-30号', '2', NULL, '110105', '朝阳区', '001002', '示例小区', '2', '0', '0');
INSERT INTO TB_PDA_DCDX (DCDXXTM, ZZJGDM, BGQ, DCID, DCTYPE, DCDXMC, XSID1, BUILD_ID, ZDYZD9, MARK_VAL, ISNEW, ISRESEDED) VALUES
 ('SH0001', 'SH0001', '2024', 'SHCC', 'SHDC', '示例物业公司', '示例物业公司', 'JZW0001', '1', '1', '0', '0'),
 ('SH0002', 'SH0002', '2024', 'SHCC', 'SHDC', '示例设计事务所', '示例设计事务所', 'JZW0001', '2', '0', '0', '0'),
 ('SH0003', 'SH0003', '2024', 'SHCC', 'SHDC', '示例打印店', '示例打印店', 'JZW0001', '3', '1', '0', '1'),
 ('SH0004', 'SH0004', '2024', 'SHCC', 'SHDC', '示例超市', '示例超市', 'JZW0002', '3', '1', '0', '0'),
 ('SH0005', 'SH0005', '2024', 'SHCC', 'SHDC', '示例面馆', '示例面馆', 'PAD0100100200001', '3', '1', '1', '0'),
 ('SH0006', 'SH0006', '2024', 'SHCC', 'SHDC', '示例花店', '示例花店', 'PAD0100100200001', '2', '0', '0', '0'),
 ('SH0007', 'SH0007', '2024', 'SHCC', 'SHDC', '示例书店', '示例书店', 'PAD0100100200002', '1', '0', '0', '0');
INSERT INTO TB_PDA_MAP_CUSTOM_MADE_VIEW (SQLTYPE, ZDM, CZSQL) VALUES
 ('WIN', 'JZWID', 'UPDATE BUILDING_INFO SET SBBS = ''1'' WHERE JZWID = ?'),
 ('UWIN', 'JZWID', 'UPDATE BUILDING_INFO SET SBBS = ''0'' WHERE JZWID = ?'),
 ('DEL', 'JZWID', 'UPDATE TB_PDA_DCDX SET BUILD_ID = NULL WHERE BUILD_ID = ?'),
 ('UPDATE', 'JZWMC,JZWID', 'UPDATE TB_PDA_DCDX SET XSID2 = ? WHERE BUILD_ID = ?');
-- Home strip: the level-1 entries (JB 1) beside SHCC with their icons (IMGNAME); a LOGO starting with "0" makes
-- an entry a notice instead. Scan-entry list (page DW_ENTER, the records with a CQSJ): the label of records in progress.
INSERT INTO TB_PDA_DCDX_DCID (DCID, DC_CN_DESCRIBE, DCID_VAL, DCID_LEVEL, VIEW_NEXT, JB, LOGO, IMGNAME) VALUES
 ('DWDC', '单位调查', '1', '1', 'DCDX', '1', NULL, 'home_entry_dcdx'),
 ('GTHDC', '个体户调查', '2', '1', 'DCDX', '1', '0本小区2024年无个体户，无需调查', 'home_entry_dcdx'),
 ('JZWDT', '建筑物地图', '3', '1', 'BUILD_MAP', '1', NULL, 'home_entry_map');
INSERT INTO TB_PDA_DCDX_UI_ITEM (UI_ID, TYPE, POSITION, DESCRIBE, TBZT) VALUES ('ENTER_DOING', 'ENTER_STATE', 1, '填报中', '1');
-- The main survey screen: 产业活动单位 are added from an import page over the roster (DCID DWDC_DC), whose rows are
-- previewed against the survey's records or joined to it (operate 101); 法人单位, 个体户 and the import page's 新增 open
-- the add form (operate 1) with its scan button. The search drawer (DW_SEARCH) searches by name or code; the guide
-- shows two pictures on the first open.
UPDATE TB_PDA_DCDX_DCTYPE SET IMPORT_PAGE = 'DW_IMPORT' WHERE DCTYPE = 'CYDW';
INSERT INTO TB_PDA_DCDX_PAGE (PAGE_ID, PAGE_TYPE, DCID, DESCRIBE, SQL_WHERE, ORDER_FIELD, ORDER_TYPE, POSITION) VALUES
 ('DW_IMPORT', 'IMPORT', 'DWDC', '引入产业活动单位', 'DCID = ''DWDC_DC''', 'DCDXXTM', '0', 6);
INSERT INTO TB_PDA_DCDX_UI_PAGE (TYPE, UI_ID, DCID, PAGE_ID, POSITION, DESCRIBE, SET_ID, VAL, SQL_WHERE) VALUES
 ('SEARCH', 'DW_IMPORT_KEY', 'DWDC', 'DW_IMPORT', 1, '名称', NULL, 'DCDXMC', 'DCDXMC LIKE ''%@EDIT%'''),
 ('ADD_BTN', 'DW_IMPORT_ADD', 'DWDC', 'DW_IMPORT', 2, '新增', NULL, NULL, NULL);
INSERT INTO TB_PDA_DCDX (DCDXXTM, ZZJGDM, BGQ, DCID, DCTYPE, DCDXMC, XSID1, XSID2, ISNEW) VALUES
 ('DC0003', '911101050003', '2024', 'DWDC_DC', 'CYDW', '朝阳示例物流分公司', '朝阳示例物流分公司', '911101050003', '0'),
 ('DC0006', '911101050006', '2024', 'DWDC_DC', 'CYDW', '朝阳示例印刷厂', '朝阳示例印刷厂', '911101050006', '0');
INSERT INTO TB_PDA_OPERATE (DCTYPE, START_TYPE, START_ORDER, CONFIRM_HINT, OPERATE_TYPE, OPERATE_SQL, OPERATE_SQL_PARAMS) VALUES
 ('CYDW', '101', 1, '确定将@DCDXMC加入本次调查吗？', '7', 'UPDATE TB_PDA_DCDX SET DCID = ''DWDC'' WHERE DCDXXTM = ? AND DCID = ''DWDC_DC''', 'DCDXXTM'),
 ('FRDW', '1', 1, NULL, '1', NULL, NULL),
 ('CYDW', '1', 1, NULL, '1', NULL, NULL),
 ('GTH', '1', 1, NULL, '1', NULL, NULL);
INSERT INTO TB_PDA_DCDX_EDIT (SJY, EDIT_TYPE, DCTYPE, ZD, PXM, INPUTTYPE, ZWMS, ISSHOW, ISENABLED, ISINSERT, SCGZ) VALUES
 ('2', '1', 'FRDW', 'ZZJGDM', 1, '0', '组织机构代码', '1', '1', '1', NULL),
 ('2', '1', 'FRDW', 'DCDXXTM', 2, '0', '调查对象码', '1', '1', '1', NULL),
 ('2', '1', 'FRDW', 'DCDXMC', 3, '0', '单位名称', '1', '1', '1', NULL),
 ('2', '1', 'CYDW', 'ZZJGDM', 1, '0', '组织机构代码', '1', '1', '1', NULL),
 ('2', '1', 'CYDW', 'DCDXXTM', 2, '0', '调查对象码', '1', '1', '1', NULL),
 ('2', '1', 'CYDW', 'DCDXMC', 3, '0', '单位名称', '1', '1', '1', NULL),
 ('2', '1', 'GTH', 'ZZJGDM', 1, '0', '证照号码', '1', '1', '1', NULL),
 ('2', '1', 'GTH', 'DCDXXTM', 2, '0', '调查对象码', '1', '2', '1', 'ZZJGDM'),
 ('2', '1', 'GTH', 'DCDXMC', 3, '0', '个体户名称', '1', '1', '1', NULL);
INSERT INTO TB_PDA_COMMON_QX (QXTYPE, DCTYPE, QXSQL, TSXX, PXM) VALUES ('1_SC', 'ALL_TYPE', NULL, NULL, 1);
INSERT INTO TB_PDA_DCDX_UI_PAGE (TYPE, UI_ID, DCID, PAGE_ID, POSITION, DESCRIBE, SET_ID, VAL, SQL_WHERE) VALUES
 ('SEARCH', 'DW_SEARCH_KEY', 'DWDC', 'DW_SEARCH', 1, '名称', NULL, 'DCDXMC', 'DCDXMC LIKE ''%@EDIT%'''),
 ('SEARCH', 'DW_SEARCH_KEY', 'DWDC', 'DW_SEARCH', 2, '代码', NULL, 'DCDXXTM', 'DCDXXTM LIKE ''%@EDIT%''');
INSERT INTO TB_PDA_COMMON_GUIDE (PLUGIN, PICTURE_NAME) VALUES ('DCDX', 'dcdx_guide_1,dcdx_guide_2');
