-- GPRS 数据接收程序的数据库
CREATE DATABASE IF NOT EXISTS gprs DEFAULT CHARACTER SET utf8mb4;
USE gprs;

-- 站点表：按名称查代码，代码为 X 的站点数据存入表 skate_X（八个文本列）
CREATE TABLE IF NOT EXISTS check_list_station (
	code VARCHAR(32) NOT NULL PRIMARY KEY,
	name VARCHAR(64) NOT NULL
) DEFAULT CHARSET = utf8mb4;
