package com.brinobex.voice.core.network

// 修改角色 body
data class UpdateRoleRequest(val role: String)
