-- Tables of the survey database that the host app provides (AppDatabase opens it, never creates it).
CREATE TABLE TB_PDA_DCDX_DCID (DCID TEXT, DC_CN_DESCRIBE TEXT, DCID_VAL TEXT, DCID_LEVEL TEXT, VIEW_NEXT TEXT, JB TEXT);
