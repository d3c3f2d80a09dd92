-- Demo survey data: stands in for the database of the host app, loaded over src/main/assets/schema.sql.
INSERT INTO TB_PDA_DCDX_DCID (DCID, DC_CN_DESCRIBE, DCID_VAL, DCID_LEVEL, VIEW_NEXT, JB) VALUES
 ('DWDC', '单位调查', '1', '1', 'DCDX', '2'),
 ('GTHDC', '个体户调查', '2', '1', 'DCDX', '2'),
 ('JZWDT', '建筑物地图', '10', '1', 'BUILD_MAP', '2'),
 ('XZQH', '行政区划', '3', '1', '', '2');
