package com.valtaren.model.seller

// Data Model for Payment Gateway
data class PaymentGateway(
    val MerchantKey: String,
    val GatewayType: Int,
    val MerchantLogo: String,
    val MerchantName: String
)
