package com.aldalia.plane;

import com.aldalia.entity.Kind;
import com.aldalia.data.ObjectPool;

public enum PlaneKind implements Kind {
	/**
	 * Constructor arguments are display name, pool size, type id and plane class. Type ids
	 * follow declaration order, 0 to 4.
	 */
	user("\u4e3b\u673a", 1, 0, PlayerPlane.class), enemy("\u5c0f\u5175", 50, 1, EnemyPlane.class), boss("BOSS", 1, 2, BossPlane.class), wing("\u50da\u673a", 6, 3, WingPlane.class), bomb(
			"\u4fdd\u9669\u98de\u673a", 8, 4, BombPlane.class);

	String displayName;
	int poolSize;
	int typeId;
	Class planeClass;

	PlaneKind(String name, int poolSize, int typeId, Class cls) {
		this.displayName = name;
		this.poolSize = poolSize;
		this.typeId = typeId;
		this.planeClass = cls;
		// Each constant registers its pool while the enum class initializes.
		ObjectPool.getPool(this);
	}

	@Override
	public Class getObjectClass() {
		return this.planeClass;
	}

	@Override
	public int getPoolSize() {
		return this.poolSize;
	}

}
